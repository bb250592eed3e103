package app.ui.callback

import kotlin.jvm.internal.Lambda

/**
 * Ignores the message and the error it is given.
 */
class ErrorMessageLogger(arity: Int) : Lambda<Unit>(arity), Function2<StoreMessage, Throwable?, Unit> {
    /**
     * Both the message and the throwable are ignored, so the shared DEFAULT_INSTANCE has no
     * effect.
     */
    override fun invoke(msg: StoreMessage, throwable: Throwable?) {
    }

    companion object {
        @JvmField
        val DEFAULT_INSTANCE = ErrorMessageLogger(2)
    }
}
