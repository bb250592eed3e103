/*
 * Robolectric tests cover WifiStatusActivity. With location granted, it reads the connection from
 * the shadow WifiManager, shows a scanning overlay, and then shows the network name and two
 * expandable sections of InfoRow rows. Without the permission, it shows a toast and finishes about
 * a second later. The tests pause the Choreographer and move the main-looper clock by hand, so the
 * overlay animation and the delayed finish advance only when the test says.
 */
package com.example.clean.ui

import android.Manifest
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Looper
import android.view.View
import app.widget.InfoRow
import com.duty.deviceclean.phonesto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiStatusActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun grantedShowsNameAndSignalThenRowsExpand() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The SSID is given in surrounding quotes, and the screen must show it without them. An
        // RSSI of -40 is a strong signal.
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("\"HomeNet\""); shadowOf(it).setRssi(-40) }
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        ShadowChoreographer.setPaused(true) // frames, and the animation, only as the clock is moved
        val wifi = Robolectric.buildActivity(WifiStatusActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, wifi.binding.containerLottieWifi.visibility)
        // Loading does not finish within one looper pass, so the test polls up to 100 times,
        // sleeping 20 ms and draining the main looper each time, until the activity has stored the
        // info.
        repeat(100) { if (wifi.wifiInfo == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Wi-Fi Name: HomeNet", wifi.binding.tvScanWifiName.text.toString())
        // Three seconds of clock runs the overlay to its end. After that the overlay is hidden and
        // the main page shows the same name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, wifi.binding.containerLottieWifi.visibility)
        assertEquals("Wi-Fi Name: HomeNet", wifi.binding.tvWifiName.text.toString())

        // Each arrow toggles its section: the first click fills it with rows, and the second click
        // removes them all.
        wifi.binding.containerDeviceArrow.performClick()
        assertEquals(Build.MODEL, (wifi.binding.containerChildDevice.getChildAt(0) as InfoRow).binding.valueText.text.toString())
        wifi.binding.containerDeviceArrow.performClick()
        assertEquals(0, wifi.binding.containerChildDevice.childCount)
        wifi.binding.containerDetailsArrow.performClick()
        val rows = (0..1).map { (wifi.binding.containerChildDetails.getChildAt(it) as InfoRow).binding.valueText.text.toString() }
        assertEquals("HomeNet", rows[0])
        // The second details row is the signal as a whole-number percentage; its exact value is
        // not checked.
        assertTrue(rows[1].matches(Regex("\\d+%")))
        wifi.binding.containerDetailsArrow.performClick()
        assertEquals(0, wifi.binding.containerChildDetails.childCount)
        wifi.binding.tvDone.performClick()
        assertTrue(wifi.isFinishing)
    }

    @Test
    fun backAndOverlayBackFinish() {
        // Both the page's back control and the overlay's back control must close the screen, each
        // checked on a fresh activity.
        for (back in listOf<(WifiStatusActivity) -> View>({ it.binding.containerBack }, { it.binding.containerLottieBack })) {
            val wifi = Robolectric.buildActivity(WifiStatusActivity::class.java).setup().get()
            back(wifi).performClick()
            assertTrue(wifi.isFinishing)
        }
    }

    @Test
    fun deniedToastsAndFinishes() {
        val wifi = Robolectric.buildActivity(WifiStatusActivity::class.java).setup().get()
        val request = shadowOf(wifi).lastRequestedPermission
        // Answers the activity's own request, reusing its request code and permissions, with a
        // denial.
        wifi.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(wifi.getString(R.string.text_no_location_perm), ShadowToast.getTextOfLatestToast())
        // The toast appears at once, but the finish is delayed; 1100 ms of clock is enough for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertTrue(wifi.isFinishing)
    }
}
