package com.example.clean.ui

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.dialog.RateDialog
import app.dialog.StoragePermissionDialog
import app.event.JunkCleanEvent
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.isActive
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** All-files access follows the app op (allowed by default here), read and write the permissions. */
    private fun setStorage(granted: Boolean) {
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun grantStorage() = setStorage(true)

    /** Environment.isExternalStorageManager() reads the first external dir, which Robolectric lists only when added. */
    @Before
    fun addExternalDir() {
        ShadowEnvironment.addExternalDir("sdcard")
    }

    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits for the storage figures, which the sticky ExitEvent fills after the MediaStore scans. */
    private fun awaitFigures(home: HomeActivity) {
        val progress = home.mainFragment.getBinding(home.mainFragment).layoutTop.tvProgress
        val percent = Regex("\\d+")
        repeat(100) { if (!progress.text.matches(percent)) { Thread.sleep(20); idle(50) } }
        assertTrue(progress.text.matches(percent))
    }

    private fun started(home: Activity) = shadowOf(home).nextStartedActivity.component?.className

    @Test
    fun withoutAccessAsksThenGrantShowsFigures() {
        setStorage(false)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals("1", f_2.b.n("is_entered_home"))
        assertTrue((home.binding.tabHome as RadioButton).isChecked && home.mainFragment.isAdded)
        val dialog = ShadowDialog.getLatestDialog() as StoragePermissionDialog
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        assertFalse(dialog.isShowing)
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", request.action)
        grantStorage()
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null)
        awaitFigures(home)
    }

    @Test
    fun withAccessTilesOpenScreens() {
        grantStorage()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog() !is StoragePermissionDialog)
        awaitFigures(home)
        val center = home.mainFragment.getBinding(home.mainFragment).layoutCenter
        center.itemJunkClean.performClick()
        assertEquals(JunkCleanActivity::class.java.name, started(home))
        center.itemApkManager.performClick()
        assertEquals(ApkManagerActivity::class.java.name, started(home))
        center.itemWifiSecurity.performClick()
        assertEquals(home.getString(R.string.text_no_available_wifi), ShadowToast.getTextOfLatestToast())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        center.itemWifiSecurity.performClick()
        assertEquals(WifiStatusActivity::class.java.name, started(home))
    }

    @Test
    fun tabsSwitchAndMeRowsOpenScreens() {
        grantStorage()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.containerTabMe.performClick()
        idle()
        assertTrue(home.meFragment.isVisible && home.mainFragment.isHidden && (home.binding.tabMe as RadioButton).isChecked)
        val rows = home.meFragment.requireView().let { (it as ViewGroup).getChildAt(0) as ViewGroup }
        rows.getChildAt(0).performClick()
        assertEquals(RecycleBinActivity::class.java.name, started(home))
        rows.getChildAt(1).performClick()
        assertEquals(BrowseActivity::class.java.name, started(home))
        home.binding.containerTabHome.performClick()
        idle()
        assertTrue(home.mainFragment.isVisible && home.meFragment.isHidden && (home.binding.tabHome as RadioButton).isChecked)
    }

    @Test
    fun junkCleanedTurnsBlueAndAsksForRating() {
        grantStorage()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        awaitFigures(home)
        EventBus.getDefault().post(JunkCleanEvent())
        assertEquals(true, home.mainFragment.junkCleaned.value)
        val rate = ShadowDialog.getLatestDialog() as RateDialog
        rate.binding.selectRoot().findViewWithTag<View>("3").performClick()
        assertEquals(View.VISIBLE, rate.binding.subtitleText.visibility)
        assertEquals("1", f_2.b.n("rate_dialog"))
        idle(1600)
        assertFalse(rate.isShowing)
        val five = RateDialog(home).apply { show() }
        five.binding.selectRoot().findViewWithTag<View>("5").performClick()
        assertFalse(five.isShowing)
        controller.destroy()
        assertFalse(home.scope.isActive)
    }
}
