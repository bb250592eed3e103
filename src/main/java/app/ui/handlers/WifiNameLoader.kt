package app.ui.handlers

import android.view.View
import app.cleanup.WifiStatusLoader
import com.example.clean.ui.WifiStatusActivity
import kotlinx.coroutines.delay

/**
 * Stops without touching any view when no info loads, though pendingPair has already been set to
 * null.
 */
internal suspend fun loadWifiName(activity: WifiStatusActivity) {
    activity.pendingPair = WifiStatusLoader.loadWifiInfo(activity)
    val (wifiName, _) = activity.pendingPair ?: return
    val formattedName = "Wi-Fi Name: %s".format(wifiName)
    activity.binding.wifiNameView.text = formattedName
    delay(3000)
    activity.binding.loadingView.n()
    activity.binding.contentView.visibility = View.GONE
    activity.binding.wifiNameSummary.text = "Wi-Fi Name: %s".format(wifiName)
}
