/*
 * Both instance properties forward to companion fields, so every ReadyGate reads and writes the
 * same flag and observer. @Volatile makes each write visible at once to other threads.
 */
package base

import android.database.ContentObserver
import holder.AppContextHolder

/** Whether the ready flag has been seen, and the observer waiting for it; one state for the process. */
class ReadyGate {
    var ready: Boolean
        get() = isReady
        set(value) { isReady = value }

    var observer: ContentObserver?
        get() = waiting
        set(value) { waiting = value }

    companion object {
        @Volatile private var isReady = false
        @Volatile private var waiting: ContentObserver? = null

        val readyKey: String = AppContextHolder.decode("", "")
    }
}
