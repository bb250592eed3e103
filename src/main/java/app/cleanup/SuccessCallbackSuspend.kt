/*
 * Passes true to the optional callback when invoked; a null callback does nothing.
 */
package app.cleanup

internal class SuccessCallbackSuspend(private val callback: ((Boolean) -> Unit)?) {
    suspend operator fun invoke() {
        callback?.invoke(true)
    }
}
