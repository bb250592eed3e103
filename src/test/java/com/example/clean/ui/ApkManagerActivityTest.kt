/*
 * Tests ApkManagerActivity against packages installed in the shadow package manager and apk files
 * written under the scan root. Each test builds the screen and then polls with waitFor, which
 * advances the main looper in 20 ms steps while background work finishes, until the adapter or a
 * row reaches the expected state. The cases cover the request for all-files access before listing,
 * the installed list's row details, info dialog and uninstall flow, and selecting and deleting in
 * the apk-file list.
 */
package com.example.clean.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import apk.list.ApkViewHolder
import app.scan.CleanerEngine
import com.duty.deviceclean.phonesto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ApkManagerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storage() {
        // Clearing it before each test keeps apk files from an earlier test out of this one's
        // scan.
        File(CleanerEngine.defaultPath.value).deleteRecursively() // the scan root, fixed at its first use in this JVM
        ShadowEnvironment.addExternalDir("sdcard") // the storage Environment.isExternalStorageManager() looks at
    }

    /**
     * The check runs after each idle so results posted from background threads are seen. 500
     * rounds without success fail the test.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) } // up to ~10 s on a busy machine
        fail("condition not met")
    }

    /**
     * versionName 1.2 shows as "V 1.2" in the rows, and the label comes from nonLocalizedLabel so
     * it reads back as the plain name.
     */
    private fun info(name: String, path: String) = PackageInfo().apply {
        packageName = "com.test.$name"
        versionName = "1.2"
        applicationInfo = ApplicationInfo().apply { packageName = "com.test.$name"; sourceDir = path; nonLocalizedLabel = name }
    }

    private fun install(name: String) {
        // A 2048-byte file shows as 2.00 KB, so two installed packages total 4.00 KB.
        val apk = File(app.filesDir, "$name.apk").apply { writeBytes(ByteArray(2048)) }
        shadowOf(app.packageManager).installPackage(info(name, apk.path))
    }

    /** All-files access as the settings page leaves it. */
    private fun access(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)

    /**
     * Null until the row at that position has been laid out, which is why callers poll it with
     * waitFor.
     */
    private fun row(activity: ApkManagerActivity, position: Int) =
        activity.binding.recApp.findViewHolderForAdapterPosition(position) as ApkViewHolder?

    @Test
    fun withoutAccessAsksForItThenShowsTheTabs() {
        install("alpha")
        access(AppOpsManager.MODE_ERRORED)
        val activity = Robolectric.buildActivity(ApkManagerActivity::class.java).setup().get()
        // Without access, the screen opens the settings page for a result and lists nothing until
        // that result returns.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.intent.action)
        assertEquals(0, activity.adapter.itemCount)
        // Access is switched on before the result arrives, so the list fills once the screen
        // handles the return.
        access(AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitFor { activity.adapter.itemCount == 1 }
    }

    @Test
    fun installedAppShowsInfoUninstallsAndLeavesWhenRemoved() {
        install("alpha")
        install("beta")
        val activity = Robolectric.buildActivity(ApkManagerActivity::class.java).setup().get()
        // The second row existing means both installed packages are listed.
        waitFor { row(activity, 1) != null }
        val first = row(activity, 0)!!
        assertEquals("V 1.2", first.binding.tvAppVersion.text.toString())
        assertEquals("alpha 2.00 KB", "${first.binding.tvAppName.text} ${first.binding.tvAppSize.text}")
        // The icon is awaited separately because it arrives after the row's text.
        waitFor { first.binding.ivAppIcon.drawable != null }
        assertEquals("2 files, total 4.00 KB", activity.binding.tvTotalSize.text.toString())
        first.binding.root.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(listOf("alpha", "Size: 2.00 KB", "Version: 1.2", "Location: ${app.filesDir}/alpha.apk"),
            listOf(R.id.tv_app_name, R.id.tv_size, R.id.tv_version, R.id.tv_location).map { dialog.findViewById<TextView>(it).text.toString() })
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(dialog.isShowing)
        first.binding.btnUninstall.performClick()
        // The uninstall intent is read from the application's started activities.
        val uninstall = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.test.alpha", uninstall.dataString)
        val name = uninstall.data!!.schemeSpecificPart
        // The package manager still holds alpha, so the list can drop it only because of this
        // removal broadcast.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:$name")))
        waitFor { activity.adapter.itemCount == 1 }
        assertTrue(activity.installList.none { it.packageName == name })
    }

    @Test
    fun apkFilesAreFoundSelectedAndDeleted() {
        install("alpha")
        // A 3072-byte apk under Download in the scan root, whose archive info is registered so it
        // reads as package "old".
        val apk = File(CleanerEngine.defaultPath.value, "Download/old.apk")
        apk.parentFile!!.mkdirs()
        apk.writeBytes(ByteArray(3072))
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, info("old", apk.path))
        val activity = Robolectric.buildActivity(ApkManagerActivity::class.java).setup().get()
        waitFor { activity.adapter.itemCount == 1 }
        // After this click the list holds the apk file named old, with the bottom bar shown.
        activity.binding.labelUninstall.performClick()
        waitFor { row(activity, 0)?.binding?.tvAppName?.text?.toString() == "old" }
        assertEquals(View.VISIBLE, activity.binding.layoutBottom.visibility)
        // The first click selects everything: the button counts one apk and the icon turns to the
        // all-selected drawable. The second click clears the selection and hides the button.
        activity.binding.containerSelect.performClick()
        assertEquals("Uninstall 1 Apk", activity.binding.btnDelete.text.toString())
        assertEquals(R.drawable.icon_media_all_select, shadowOf(activity.binding.ivSelect.drawable).createdFromResId)
        activity.binding.containerSelect.performClick()
        assertEquals(View.GONE, activity.binding.btnDelete.visibility)
        waitFor { row(activity, 0) != null }
        // Selecting the only row by hand sets selectAll again and brings the delete button back.
        row(activity, 0)!!.binding.containerSelect.performClick()
        assertTrue(activity.selectAll)
        assertEquals(View.VISIBLE, activity.binding.btnDelete.visibility)
        // Deleting empties the list and removes the file from disk.
        activity.binding.btnDelete.performClick()
        waitFor { activity.adapter.itemCount == 0 }
        assertFalse(apk.exists())
        // Back in the installed list, the one installed package shows again.
        activity.binding.labelInstall.performClick()
        waitFor { activity.adapter.itemCount == 1 }
        activity.binding.containerBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
