package app.ui.handlers

import com.example.clean.ui.WifiStatusActivity
import kotlinx.coroutines.delay

class WifiFinishDelayLoader(
    private val activity: WifiStatusActivity,
) {
    suspend fun load() {
        delay(1000)
        activity.finish()
    }
}
