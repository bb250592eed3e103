package app.ui.handlers

import android.view.View
import app.cleanup.WifiStatusLoader
import com.example.clean.ui.WifiStatusActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The coroutine block WifiStatusActivity launches: [loadWifiName]. */
class WifiNameLoader(private val activity: WifiStatusActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadWifiName(activity)
}

/**
 * Stops without touching any view when no info loads, though wifiInfo has already been set to
 * null.
 */
internal suspend fun loadWifiName(activity: WifiStatusActivity) {
    activity.wifiInfo = WifiStatusLoader.loadWifiInfo(activity)
    val (wifiName, _) = activity.wifiInfo ?: return
    val formattedName = "Wi-Fi Name: %s".format(wifiName)
    activity.binding.tvScanWifiName.text = formattedName
    delay(3000)
    activity.binding.lottieWifi.cancelAnimation()
    activity.binding.containerLottieWifi.visibility = View.GONE
    activity.binding.tvWifiName.text = "Wi-Fi Name: %s".format(wifiName)
}
