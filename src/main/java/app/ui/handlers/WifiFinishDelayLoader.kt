/*
 * Finishes WifiStatusActivity one second after it is run as a coroutine body, and invoke just
 * forwards to load.
 */
package app.ui.handlers

import com.example.clean.ui.WifiStatusActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WifiFinishDelayLoader(
    private val activity: WifiStatusActivity,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // delay suspends without blocking the thread, and it throws if the scope is cancelled
        // first, which skips finish.
        delay(1000)
        activity.finish()
    }
}
