/*
 * Calls the optional callback with true, and does nothing when it is null.
 */
package app.cleanup

class TrueCallbackInvoker(private val callback: ((Boolean) -> Unit)?) {
    operator fun invoke() {
        callback?.invoke(true)
    }
}
