/*
 * Tests HomeActivity and its two fragments: storage-access prompts, the storage figures on the
 * main tab, the tiles, media rows and Me rows that start other screens, tab switching across
 * recreation, and the rating dialog after a junk clean. Screens built here are recorded in built
 * so the @After step can tear them down. Background work is awaited by waitFor, which alternates
 * short sleeps with 50 ms of looper time. Stored settings are read back through f_2.dbDao.
 */
package com.example.clean.ui

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import app.dialog.RateDialog
import app.dialog.StoragePermissionDialog
import app.event.JunkCleanEvent
import com.example.clean.MediaProviderStandIn
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.isActive
import shape.GradientShape
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** All-files access follows the app op (allowed by default here), read and write the permissions. */
    private fun setStorage(granted: Boolean) {
        // MODE_ERRORED makes only the all-files check fail, while read and write stay granted.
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

    /**
     * Advances the main looper's clock by ms, 200 by default, and runs whatever falls due.
     */
    private fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun waitFor(check: () -> Boolean) {
        // Up to 100 rounds of 20 ms sleep and 50 ms looper time, about 2 s real and 5 s looper
        // time in all. Once the check holds, the remaining rounds do nothing, and the final assert
        // fails the test if it never held.
        repeat(100) { if (!check()) { Thread.sleep(20); idle(50) } }
        assertTrue(check())
    }

    /** Waits for the storage figures, which the sticky ExitEvent fills after a short delay. */
    private fun awaitFigures(home: HomeActivity) {
        val top = home.mainFragment.getBinding(home.mainFragment).layoutTop
        // Any text other than "0" counts as the figures having arrived.
        waitFor { top.tvStorageFree.text.toString() != "0" }
        // The bar and its text must agree: progress 63 must read "63".
        assertEquals(top.progressbar.progress.toString(), top.tvProgress.text.toString())
    }

    /** Each test's Home screens are destroyed after it, so their fragments leave the event bus. */
    private val built = mutableListOf<ActivityController<HomeActivity>>()

    /**
     * Every Home built here is recorded for teardown after the test.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().also { built += it }.get()

    @After
    fun destroyHomes() = built.forEach { it.destroy() }

    /**
     * Reading the next started intent consumes it, so each check sees only what the latest click
     * started.
     */
    private fun started(home: Activity) = shadowOf(home).nextStartedActivity.component?.className

    @Test
    fun withoutAccessAsksThenGrantShowsFigures() {
        setStorage(false)
        val home = home()
        // Opening Home stores is_entered_home as "1".
        assertEquals("1", f_2.dbDao.getSetting("is_entered_home"))
        assertTrue((home.binding.tabHome as RadioButton).isChecked && home.mainFragment.isAdded)
        home.mainFragment.getBinding(home.mainFragment).layoutCenter.itemJunkClean.performClick()
        val dialog = ShadowDialog.getLatestDialog() as StoragePermissionDialog
        // Closing the dialog starts nothing; only its submit button opens the all-files settings
        // page for a result.
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(home).nextStartedActivity)
        dialog.findViewById<View>(R.id.btn_submit).performClick()
        val request = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", request.action)
        // Access is granted before the result is delivered, so the figures load on return.
        grantStorage()
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null)
        awaitFigures(home)
    }

    @Test
    fun belowApi30PermissionsLauncherGrantShowsFigures() {
        setStorage(false)
        val home = home()
        home.permissionLauncher.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        awaitFigures(home) // both held (only all-files access is off): the launcher answers at once
    }

    @Test
    fun withAccessTilesOpenScreens() {
        grantStorage()
        val home = home()
        // With access, no storage permission dialog is raised.
        assertTrue(ShadowDialog.getLatestDialog() !is StoragePermissionDialog)
        awaitFigures(home)
        home.mainFragment.getBinding(home.mainFragment).layoutTop.containerClean.performClick()
        assertEquals(JunkCleanActivity::class.java.name, started(home))
        val center = home.mainFragment.getBinding(home.mainFragment).layoutCenter
        center.itemJunkClean.performClick()
        assertEquals(JunkCleanActivity::class.java.name, started(home))
        center.itemApkManager.performClick()
        assertEquals(ApkManagerActivity::class.java.name, started(home))
        // With no Wi-Fi transport the tile only shows a toast; once the active network carries
        // Wi-Fi, it opens WifiStatusActivity.
        center.itemWifiSecurity.performClick()
        assertEquals(home.getString(R.string.text_no_available_wifi), ShadowToast.getTextOfLatestToast())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        center.itemWifiSecurity.performClick()
        assertEquals(WifiStatusActivity::class.java.name, started(home))
    }

    @Test
    fun mediaRowsOpenTheirScreens() {
        grantStorage()
        MediaProviderStandIn.install()
        val root = Environment.getExternalStorageDirectory()
        for (path in listOf("Pictures/Screenshots/s.png", "DCIM/p.jpg", "Movies/v.mp4", "Movies/big.mp4"))
            File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        // All four files start at 10 bytes; big.mp4 alone is then grown to 50,000,000 bytes so it
        // fills the big-videos row.
        RandomAccessFile(File(root, "Movies/big.mp4"), "rw").use { it.setLength(50_000_000) }
        val home = home()
        val rows = home.mainFragment.getBinding(home.mainFragment).layoutBottom.binding
        // Waiting for the big-videos row lets the media scan finish before any row is clicked.
        waitFor { rows.itemBigVideos.visibility == View.VISIBLE }
        val opened = listOf(rows.itemScreenshots to R.id.btn_clean, rows.itemImages to R.id.container_more,
            rows.itemVideos to R.id.container_more, rows.itemBigVideos to R.id.btn_clean).map { (row, id) ->
            assertEquals(View.VISIBLE, row.visibility)
            row.findViewById<View>(id).performClick()
            // Each result is the started class's simple name plus the MEDIA_PHOTO_TYPE flag from
            // its BUNDLE extra when present, so the images row gives MediasCategoryActivitytrue.
            shadowOf(home).nextStartedActivity.let { it.component!!.shortClassName.substringAfterLast('.') +
                (it.getBundleExtra("BUNDLE")?.getBoolean("MEDIA_PHOTO_TYPE") ?: "") }
        }
        assertEquals(listOf("ShortcutCleanActivity", "MediasCategoryActivitytrue", "MediasCategoryActivityfalse",
            "MediaCleanActivity"), opened)
    }

    @Test
    fun tabsSwitchAndMeRowsOpenScreens() {
        grantStorage()
        val home = home()
        val homeView = home.mainFragment.view
        // A second tap on the already-selected Me tab must leave the same state as one tap.
        home.binding.containerTabMe.performClick()
        home.binding.containerTabMe.performClick()
        idle()
        assertTrue(home.meFragment.isVisible && home.mainFragment.isHidden && (home.binding.tabMe as RadioButton).isChecked)
        // The Me rows are the children of the fragment view's first child, in order: recycle bin,
        // browse, then terms.
        val rows = home.meFragment.requireView().let { (it as ViewGroup).getChildAt(0) as ViewGroup }
        rows.getChildAt(0).performClick()
        assertEquals(RecycleBinActivity::class.java.name, started(home))
        rows.getChildAt(1).performClick()
        assertEquals(BrowseActivity::class.java.name, started(home))
        rows.getChildAt(2).performClick()
        // The third row opens a page titled with the terms-of-service string.
        assertEquals(home.getString(R.string.terms_of_service), shadowOf(home).nextStartedActivity.getStringExtra("EXTRA_KEY_TITLE"))
        home.binding.containerTabHome.performClick()
        idle()
        assertTrue(home.mainFragment.isVisible && home.meFragment.isHidden && (home.binding.tabHome as RadioButton).isChecked)
        // Returning to the main tab reuses the same fragment view, so it is shown again rather
        // than rebuilt.
        assertSame(homeView, home.mainFragment.view)
    }

    @Test
    fun recreatedOnMeTabKeepsOneFragmentPerTab() {
        grantStorage()
        val screen = Robolectric.buildActivity(HomeActivity::class.java).setup().also { built += it }
        screen.get().binding.containerTabMe.performClick()
        // Recreating while the Me tab is selected must restore the existing fragments instead of
        // adding new ones: exactly one of each, main first, with Me still showing.
        val home = screen.recreate().get()
        idle()
        assertEquals(listOf(home.mainFragment, home.meFragment), home.supportFragmentManager.fragments)
        assertTrue(home.meFragment.isVisible && home.mainFragment.isHidden && (home.binding.tabMe as RadioButton).isChecked)
        home.binding.containerTabHome.performClick()
        idle()
        assertTrue(home.mainFragment.isVisible && home.meFragment.isHidden)
        awaitFigures(home)
    }

    @Test
    fun junkCleanedTurnsBlueAndAsksForRating() {
        grantStorage()
        val home = home()
        awaitFigures(home)
        val top = home.mainFragment.getBinding(home.mainFragment).fragmentTopBg
        // Before a clean, the first gradient color of the top background is the orange start
        // color; a JunkCleanEvent switches it to the blue one.
        assertEquals(home.getColor(R.color.home_top_orange_start_color), (top.background as GradientShape).colors[0])
        EventBus.getDefault().post(JunkCleanEvent())
        assertEquals(home.getColor(R.color.home_top_blue_start_color), (top.background as GradientShape).colors[0])
        val rate = ShadowDialog.getLatestDialog() as RateDialog
        // A 3-star answer keeps the dialog up with its subtitle shown, stores rate_dialog as "1",
        // and closes the dialog within 1.6 s.
        rate.binding.selectRoot().findViewWithTag<View>("3").performClick()
        assertEquals(View.VISIBLE, rate.binding.subtitleText.visibility)
        assertEquals("1", f_2.dbDao.getSetting("rate_dialog"))
        idle(1600)
        assertFalse(rate.isShowing)
        val five = RateDialog(home).apply { show() }
        // A 5-star answer closes the dialog at once.
        five.binding.selectRoot().findViewWithTag<View>("5").performClick()
        assertFalse(five.isShowing)
        val closed = RateDialog(home).apply { show() }
        closed.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(closed.isShowing)
        // With rate_dialog stored, another clean raises no new rating dialog, so the latest one is
        // still the closed one.
        EventBus.getDefault().post(JunkCleanEvent())
        assertSame(closed, ShadowDialog.getLatestDialog())
        val db = f_2.dbHelper.readableDatabase
        // Destroying the first Home must cancel its scope and close the database read above.
        // Taking it out of built keeps the @After step from destroying it a second time.
        built.removeAt(0).destroy()
        assertFalse(home.scope.isActive || db.isOpen)
    }
}
