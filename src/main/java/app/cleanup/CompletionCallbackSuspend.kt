/*
 * Passes true to the optional callback when invoked; a null callback does nothing.
 */
package app.cleanup

internal class CompletionCallbackSuspend(private val callback: ((Boolean) -> Unit)?) {
    suspend operator fun invoke() {
        callback?.invoke(true)
    }
}
