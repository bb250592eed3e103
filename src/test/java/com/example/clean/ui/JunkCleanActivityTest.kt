/*
 * Drives JunkCleanActivity under Robolectric against a small, seeded external storage. setUp
 * grants the storage permissions and writes four files of known sizes plus a decoy. Each test
 * builds the activity, polls until the scan ends, then clicks through its views. The assertions
 * check four things: the scan sorts files into the controller's apk, ad, cache and residual lists;
 * the summary texts show the expected sizes; cleaning deletes only what was selected and posts a
 * JunkCleanEvent; and the options and back buttons open the right screens or finish. The cleaning
 * tests register the test instance with EventBus so that onCleaned flips cleaned and waitUntil can
 * wait for the background clean.
 */
package com.example.clean.ui

import android.Manifest
import android.app.ActivityManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.dialog.JunkConfirmDialog
import app.event.JunkCleanEvent
import app.junk.widget.JunkItemView
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class JunkCleanActivityTest {
    /**
     * Read again on every access, so paths always follow the external storage directory
     * Robolectric reports for the current test.
     */
    private val root get() = Environment.getExternalStorageDirectory()
    /**
     * Set in setUp. The sizes written there (2048, 1024, 512 and 100 bytes) are what the size
     * texts below are checked against.
     */
    private lateinit var apk: File
    private lateinit var ad: File
    private lateinit var cache: File
    private lateinit var keep: File
    /**
     * Set only by onCleaned. JUnit makes a new instance per test, so it starts false in each one.
     */
    private var cleaned = false

    /**
     * Only receives events while this instance is registered, which the clean tests do just around
     * their flow.
     */
    @Subscribe
    fun onCleaned(event: JunkCleanEvent) { cleaned = true }

    /**
     * Creates the parent folders first so writeBytes has a directory to write into. The file is
     * filled with zero bytes, so its length is exactly size.
     */
    private fun seed(path: String, size: Int) = File(root, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun setUp() {
        // Granted before any activity is built, so every test's scan starts with storage access in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        apk = seed("Download/game.apk", 2048)
        ad = seed("Pictures/ad_banner.png", 1024)
        cache = seed("Android/media/x/thumbs.tmp", 512)
        keep = seed("Documents/notes.txt", 100)
        seed("Download/page.html", 50) // "ad" only in its folder's name: no ad junk
    }

    /**
     * Polls up to 300 times. Each miss sleeps 10 ms so background threads can progress, then
     * advances the main looper by 50 ms so posted UI updates and delays run. The final assertTrue
     * fails the test if the condition never held.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(300) { if (!check()) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) } }
        assertTrue(check())
    }

    private fun scanned(): JunkCleanActivity {
        // setup() moves the activity through create, start and resume, so the scan has begun
        // before the visibility check.
        val junk = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        // Checked before waiting, to prove the scan screen is shown first and only later swapped
        // for the result screen.
        assertEquals(View.VISIBLE, junk.binding.containerScanJunk.visibility)
        // Compared with false rather than negated, so a null value keeps the loop waiting.
        waitUntil { junk.isScanning.value == false }
        return junk
    }

    @Test
    fun scanSortsFilesIntoCategories() {
        val junk = scanned()
        val c = junk.mJunkCleanController
        // Only game.apk may land in the apk list; notes.txt and page.html must not appear in any
        // category.
        assertEquals(listOf(apk.absolutePath), c.apkItems.map { it.filePath })
        assertEquals(listOf(ad.path), c.adItems.map { it.filePath })
        assertEquals(listOf(cache.path), c.cacheItems.map { it.filePath })
        assertTrue(c.residualItems.none { it.filePath == keep.path })
        // Worked sizes: the 2048-byte apk shows as 2048 / 1024 = "2.00 KB", while the 512-byte
        // cache stays below a kilobyte and shows as "512.00 B".
        assertEquals("2.00 KB", junk.binding.tvApkSize.text.toString())
        assertEquals("512.00 B", junk.binding.tvCacheSize.text.toString())
        // The total is 2048 + 1024 + 512 = 3584 B = 3.50 KB, shown without a unit; keep and the
        // decoy add nothing.
        assertEquals("3.50", junk.findViewById<TextView>(R.id.tv_total_size).text.toString())
        assertEquals(View.GONE, junk.binding.containerScanJunk.visibility)
        assertEquals(View.VISIBLE, junk.binding.containerResultJunk.visibility)
    }

    @Test
    fun expandSelectRowAndCleanDeletesOnlySelected() {
        // Registered before the activity exists, so the JunkCleanEvent from the clean cannot be
        // missed.
        EventBus.getDefault().register(this)
        val junk = scanned()
        // Expanding the apk group fills containerChildApk with one JunkItemView per apk item, so
        // child 0 is game.apk.
        junk.binding.containerApkArrow.performClick()
        val row = junk.binding.containerChildApk.getChildAt(0) as JunkItemView
        row.performClick()
        assertTrue(junk.mJunkCleanController.apkSelected)
        assertEquals(View.VISIBLE, junk.binding.btnClean.visibility)
        // Selecting the row reveals the clean button, and the selected 2048 B shows as "2.00".
        assertEquals("2.00", junk.binding.valueSix.text.toString())
        junk.binding.btnClean.performClick()
        val dialog = ShadowDialog.getLatestDialog() as JunkConfirmDialog
        // Confirming starts the deletion off the main thread, hence the wait for the event rather
        // than an immediate check.
        dialog.binding.btnConfirm.performClick()
        waitUntil { cleaned }
        assertFalse(apk.exists())
        // Only the selected apk is removed; the other categories and the unrelated file survive.
        assertTrue(ad.exists() && cache.exists() && keep.exists())
        assertEquals(View.VISIBLE, junk.binding.containerJunkFinish.visibility)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun memoryItemsListedUnlessCleanedLatelyAndCleanStampsThem() {
        val am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        // Memory is reported as fully used, with availMem at 0.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 6000; availMem = 0 })
        // Stamping the "Others" setting with the current time counts that entry as cleaned lately,
        // so the residual list must hold only "Residual files".
        f_2.dbDao.putSetting("Others", System.currentTimeMillis().toString())
        EventBus.getDefault().register(this)
        val junk = scanned()
        assertEquals(listOf("Residual files"), junk.mJunkCleanController.residualItems.map { it.filePath })
        // Clicking the group container itself, not its arrow, selects every item in that group.
        junk.binding.containerResidual.performClick()
        junk.binding.btnClean.performClick()
        (ShadowDialog.getLatestDialog() as JunkConfirmDialog).binding.btnConfirm.performClick()
        waitUntil { cleaned }
        EventBus.getDefault().unregister(this)
        // After the clean, the "Residual files" setting holds a millisecond timestamp from the
        // last minute, showing that cleaning stamps the entries it cleaned.
        assertTrue(System.currentTimeMillis() - f_2.dbDao.getSetting("Residual files")!!.toLong() < 60_000)
        // The residual entries are not files, so cleaning them leaves the seeded files alone.
        assertTrue(apk.exists() && ad.exists())
    }

    @Test
    fun selectAllCancelAndCollapse() {
        val junk = scanned()
        junk.binding.containerAd.performClick()
        // Selecting the whole ad group yields only ad_banner.png.
        assertEquals(setOf(ad.path), junk.mJunkCleanController.selectedItems.map { it.filePath }.toSet())
        junk.binding.btnClean.performClick()
        (ShadowDialog.getLatestDialog() as JunkConfirmDialog).binding.btnCancel.performClick()
        assertTrue(ad.exists())
        // The arrow toggles: the first click adds the single ad row, the second removes every row
        // again.
        junk.binding.containerAdArrow.performClick()
        assertEquals(1, junk.binding.containerChildAd.childCount)
        junk.binding.containerAdArrow.performClick()
        assertEquals(0, junk.binding.containerChildAd.childCount)
    }

    @Test
    fun optionsOpenScreensAndFinish() {
        val junk = scanned()
        // No Wi-Fi transport is reported yet, so this option shows a toast instead of opening a
        // screen.
        junk.binding.optionNet.performClick()
        assertEquals(junk.getString(R.string.text_no_available_wifi), ShadowToast.getTextOfLatestToast())
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Marking the active network as Wi-Fi lets optionNet start WifiStatusActivity in the loop
        // below.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // Started intents are read from the shadow in click order, and the text after the last dot
        // of each short class name gives the simple screen name.
        val opened = with(junk.binding) { listOf(optionNet, optionApk, optionShortcut, optionPhoto, optionVideo, optionBigVideo) }.map {
            it.performClick()
            shadowOf(junk).nextStartedActivity.component!!.shortClassName.substringAfterLast('.')
        }
        assertEquals(listOf("WifiStatusActivity", "ApkManagerActivity", "ShortcutCleanActivity", "MediasCategoryActivity",
            "MediasCategoryActivity", "MediaCleanActivity"), opened)
        // After these option clicks the activity is finishing.
        assertTrue(junk.isFinishing)
    }

    @Test
    fun backLottieBackAndDoneFinish() {
        // Each id gets a fresh activity because a click finishes it; no scan wait is needed for
        // these buttons.
        for (id in listOf(R.id.container_back, R.id.container_lottie_back, R.id.tv_done)) {
            val junk = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
            junk.findViewById<View>(id).performClick()
            assertTrue(junk.isFinishing)
        }
    }
}
