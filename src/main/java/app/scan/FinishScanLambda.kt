package app.scan

import kotlinx.coroutines.cancel

class FinishScanLambda(private val owner: CleanerEngine) {
    suspend operator fun invoke() {
        // durationMillis holds the start time until here
        owner.durationMillis = System.currentTimeMillis() - owner.durationMillis
        owner.listener?.let { callback ->
            callback.onScanFinished(CleanerEngine.pendingTargets)
        }
        // Cancelled only after onScanFinished receives pendingTargets, ending the scan's coroutines.
        owner.scope?.cancel()
    }
}
