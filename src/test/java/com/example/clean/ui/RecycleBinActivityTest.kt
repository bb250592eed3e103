/*
 * Exercises RecycleBinActivity by writing copies straight into filesDir/photo and filesDir/video
 * and inserting matching DBFileInfo records through f_2.dbDao, so no deletion flow is needed to
 * fill the bin. Tests open the activity on a tab via the "select_tab_index" extra and wait for its
 * async load. They then select, recover or delete items and check files on disk, the records, the
 * media scanner paths and the label texts. Recovery moves a copy back to its recorded path and
 * drops both the record and the copy, while delete removes the copy without restoring it.
 */
package com.example.clean.ui

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.media.model.DBFileInfo
import com.bumptech.glide.f_2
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
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecycleBinActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun storage() {
        Environment.getExternalStorageDirectory().deleteRecursively() // other tests' files stay in this JVM
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) } // up to ~10 s on a busy machine
        fail("condition not met")
    }

    /** Puts [name] into the bin folder with a record of its original place under DCIM. */
    private fun bin(folder: String, name: String, bytes: Int): File {
        // The copy stands in the bin folder for the chosen tab.
        val copy = File(app.filesDir, "$folder/$name").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }
        // The record is keyed by name and copy length and points at DCIM/name, which does not
        // exist until a recovery writes it.
        f_2.dbDao.insertRecord(DBFileInfo(name, copy.length(), File(Environment.getExternalStorageDirectory(), "DCIM/$name").path))
        return copy
    }

    /**
     * Index 0 opens the photo tab and 1 the video tab; the first test shows that an index of 7
     * falls back to photo.
     */
    private fun open(tab: Int) = Robolectric.buildActivity(
        RecycleBinActivity::class.java, Intent(app, RecycleBinActivity::class.java).putExtra("select_tab_index", tab)
    ).setup().get()

    private fun tap(activity: RecycleBinActivity, position: Int) {
        // Waits for the holder at that position, because the grid only fills after the async load.
        waitFor { activity.binding.recMedia.findViewHolderForAdapterPosition(position) != null }
        activity.binding.recMedia.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun opensOnTheGivenTabAndSwitchingShowsOnlyThatFolder() {
        bin("photo", "a.jpg", 1024)
        bin("video", "b.mp4", 2048)
        // Tab 1 lists only the video folder, so the photo copy is not counted.
        val activity = open(1)
        waitFor { activity.adapter.itemCount == 1 }
        assertEquals("video", activity.currentTab)
        // The bin grid uses three columns.
        assertEquals(3, (activity.binding.recMedia.layoutManager as GridLayoutManager).spanCount)
        // One item of 2048 B reads "1 TOTAL 2.00 KB".
        assertEquals("1 TOTAL 2.00 KB", activity.binding.tvTotalSize.text.toString())
        // Deleting the photo copy before switching tabs shows that the folder is read again on
        // each switch, which is why the photo tab then shows as empty.
        File(app.filesDir, "photo/a.jpg").delete()
        activity.binding.labelPhoto.performClick()
        waitFor { activity.adapter.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.binding.emptyData.visibility)
        assertEquals("photo", open(7).currentTab)
    }

    @Test
    fun recoverPutsThePhotoBackAndDropsRecordAndCopy() {
        val copy = bin("photo", "a.jpg", 1024)
        val activity = open(0)
        tap(activity, 0)
        // The single 1024 B item reads "1.00 KB", and selecting it means everything is selected.
        assertEquals("1 SELECTED 1.00 KB", activity.binding.tvSelectSize.text.toString())
        assertTrue(activity.isAllSelected())
        activity.binding.btnRecover.performClick()
        activity.binding.labelVideo.performClick() // no tab switch while recovering
        assertEquals("photo", activity.currentTab)
        val restored = File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg")
        waitFor { activity.adapter.itemCount == 0 }
        assertTrue(restored.exists())
        // The restored file is passed to the media scanner so it reappears in the gallery.
        assertTrue(restored.path in ShadowMediaScannerConnection.getSavedPaths())
        assertFalse(copy.exists())
        // getRecord throws when no record matches, so a failure here shows the record was removed.
        assertTrue(runCatching { f_2.dbDao.getRecord("a.jpg", 1024) }.isFailure)
    }

    @Test
    fun recoverVideoAndDeleteForGood() {
        bin("video", "b.mp4", 10)
        bin("video", "c.mp4", 20)
        val activity = open(1)
        waitFor { activity.binding.recMedia.findViewHolderForAdapterPosition(1) != null }
        // Select-all marks both items and swaps the icon to icon_media_all_select.
        activity.binding.containerSelect.performClick()
        assertTrue(activity.allSelected)
        assertEquals(R.drawable.icon_media_all_select, shadowOf(activity.binding.ivSelect.drawable).createdFromResId)
        // With both selected, tapping row 0 unselects it, leaving only the other item to delete.
        tap(activity, 0)
        val deleted = activity.selectedItems.single().media
        activity.binding.btnDelete.performClick()
        waitFor { activity.adapter.itemCount == 1 }
        // Delete removes the bin copy itself, and nothing is restored from it.
        assertFalse(File(deleted.path).exists())
        assertEquals(1, File(app.filesDir, "video").listFiles()!!.size)
        tap(activity, 0)
        activity.binding.btnRecover.performClick()
        waitFor { activity.adapter.itemCount == 0 }
        assertEquals(0, File(app.filesDir, "video").listFiles()!!.size)
        // Only the recovered video reached DCIM; the deleted one never did.
        assertEquals(1, File(Environment.getExternalStorageDirectory(), "DCIM").listFiles()!!.size)
        activity.binding.containerBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
