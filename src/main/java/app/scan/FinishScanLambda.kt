package app.scan

import kotlinx.coroutines.cancel

class FinishScanLambda(private val owner: CleanerEngine) {
    suspend operator fun invoke() {
        // durationMillis holds the start time until here
        owner.durationMillis = System.currentTimeMillis() - owner.durationMillis
        owner.homeFragment?.let { callback ->
            callback.startClean(CleanerEngine.pendingTargets)
        }
        // Cancelled only after startClean receives pendingTargets, ending the scan's coroutines.
        owner.scope?.cancel()
    }
}
