/*
 * On resume, stores the delivered result, marks labelState and calls performClean again with a
 * null callback and this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.junk

import app.ui.callback.JunkCleanCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes [JunkCleanController.performClean].
 */
internal class ScanResumeContinuation(
    val controller: JunkCleanController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var owner: JunkCleanController? = null
    var onDone: (() -> Any?)? = null
    var result: Any? = null
    var labelState: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value.value
        // Sets the sign bit of labelState and leaves the lower bits unchanged.
        labelState = labelState or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (JunkCleanController::performClean as (JunkCleanController, JunkCleanCallback?, Continuation<Any?>) -> Any?)(controller, null, this)
    }
}
