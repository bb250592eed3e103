/*
 * Reads the current Wi-Fi connection on the IO dispatcher and returns the network name, with its
 * quotes removed, paired with a percentage string. With no connection info, the name is the
 * unknown text and rssi falls back to -100.
 */
package app.cleanup

import android.content.Context
import android.net.wifi.WifiManager

import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.WifiStatusActivity

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object WifiStatusLoader {
    suspend fun loadWifiInfo(activity: WifiStatusActivity) =
        withContext(Dispatchers.IO) {
            val wifiManager =
                activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val connectionInfo = wifiManager.connectionInfo
            val ssid =
                connectionInfo?.ssid ?: activity.getString(R.string.text_unknown)
            val rssi = connectionInfo?.rssi ?: -100
            val name = ssid.replace("\"", "").replace("'", "")
            val signal =
                "${abs(WifiManager.calculateSignalLevel(rssi, 100))}%"
            name to signal
        }

}
