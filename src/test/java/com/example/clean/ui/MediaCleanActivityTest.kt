/*
 * Tests the photo and video cleaning flows. MediasCategoryActivity groups media files into cards,
 * and tapping a card starts MediaCleanActivity with the intent it built. Selected items are
 * deleted through MediaDeleteDialog in one of two ways: moved into a photo or video folder under
 * filesDir with a database record of the original path, or removed permanently. Each test wipes
 * external storage, clears the static MediaCleanActivity.mediaList, installs MediaProviderStandIn
 * and then writes its files. waitFor lets background loading and the main looper catch up before
 * assertions read RecyclerView holders and texts. The bin round trip is checked by opening
 * RecycleBinActivity and recovering.
 */
package com.example.clean.ui

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.dialog.MediaDeleteDialog
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.MediaProviderStandIn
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
import java.io.File
import java.io.RandomAccessFile
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaCleanActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dcim = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }

    @Before
    fun provider() {
        Environment.getExternalStorageDirectory().deleteRecursively() // other tests' files stay in this JVM
        // Recreated because the wipe above also deleted DCIM, and several tests write straight
        // into it.
        dcim.mkdirs()
        MediaCleanActivity.mediaList.clear() // a list handed over by another test's tap, never taken
        MediaProviderStandIn.install()
    }

    private fun waitFor(check: () -> Boolean) {
        // The looper is idled before every check so results posted from background loads land
        // first. The method returns as soon as check holds and otherwise fails the test.
        repeat(500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) } // up to ~10 s on a busy machine
        fail("condition not met")
    }

    private fun categories(photo: Boolean): MediasCategoryActivity {
        // The flag travels inside a Bundle stored under "BUNDLE": "MEDIA_PHOTO_TYPE" true asks for
        // photos, false for videos.
        val intent = Intent(app, MediasCategoryActivity::class.java)
            .putExtra("BUNDLE", Bundle().apply { putBoolean("MEDIA_PHOTO_TYPE", photo) })
        return Robolectric.buildActivity(MediasCategoryActivity::class.java, intent).setup().get()
    }

    /** Opens the categories, taps the first card and starts the media clean it asks for. */
    private fun mediaClean(photo: Boolean): MediaCleanActivity {
        val categories = categories(photo)
        // The first card's holder only exists once the async load has filled the adapter and the
        // RecyclerView has laid it out.
        waitFor { categories.binding.recCategory.findViewHolderForAdapterPosition(0) != null }
        categories.binding.recCategory.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The intent the card tap started is reused as-is, so MediaCleanActivity sees exactly the
        // extras the category screen chose.
        val next = shadowOf(categories).nextStartedActivity
        val activity = Robolectric.buildActivity(MediaCleanActivity::class.java, next).setup().get()
        waitFor { activity.binding.recMedia.findViewHolderForAdapterPosition(0) != null }
        return activity
    }

    private fun deleteFirst(activity: MediaCleanActivity, permanently: Boolean): MediaDeleteDialog {
        // Tapping the first row selects it, and the delete bar must then appear.
        activity.binding.recMedia.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(View.VISIBLE, activity.binding.deleteLayout.visibility)
        activity.binding.btnDelete.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MediaDeleteDialog
        // containerOption switches the dialog to permanent deletion before the confirm click.
        if (permanently) dialog.binding.containerOption.performClick()
        dialog.binding.btnDelete.performClick()
        return dialog
    }

    /** A file [days] old (its time taken); sparse, so big ones cost no disk. */
    private fun file(path: String, days: Int, bytes: Long = 1024) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        // setLength sets the size without writing data, so a 60 MB video takes almost no real
        // disk.
        RandomAccessFile(this, "rw").use { it.setLength(bytes) }
        // Age is shifted in milliseconds: 86_400_000 ms per day, so a 10-day file gets a modified
        // time 864_000_000 ms in the past.
        setLastModified(System.currentTimeMillis() - days * 86_400_000L)
    }

    /**
     * Reads each card's tv_name in adapter order; every holder must already be laid out, or the !!
     * throws.
     */
    private fun cards(activity: MediasCategoryActivity) = (0 until activity.adapter.itemCount).map {
        activity.binding.recCategory.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString()
    }

    @Test
    fun categoriesSortByKindAndAge() {
        // Ages of 0 days in Screenshots, then 2, 10, 40 and 200 days in DCIM, each land in a
        // different card, giving five.
        listOf("Pictures/Screenshots/s.png" to 0, "DCIM/a.jpg" to 2, "DCIM/b.jpg" to 10, "DCIM/c.jpg" to 40, "DCIM/d.jpg" to 200)
            .forEach { (path, days) -> file(path, days) }
        val photos = categories(true)
        waitFor { photos.adapter.itemCount == 5 }
        assertEquals(listOf("Screenshots", "Within 7 days", "Within 30 days", "Within 6 months", "Older than 6 months"), cards(photos))
        // These three files target three separate cards: 60_000_000 bytes for a big video, the
        // Screen_Recording folder for a recording, and a small recent plain video.
        file("Movies/big.mp4", 3, 60_000_000)
        file("Movies/Screen_Recording/r.mp4", 3)
        file("Movies/v.mp4", 3)
        val videos = categories(false)
        waitFor { videos.adapter.itemCount == 3 }
        assertEquals(listOf("Big Videos", "Recordings", "Within 7 days"), cards(videos))
        videos.binding.containerRecycleBin.performClick()
        // From the video screen the bin shortcut asks for tab 1; the photo screen below asks for
        // tab 0.
        assertEquals(1, shadowOf(videos).nextStartedActivity.getIntExtra("select_tab_index", -1))
        videos.binding.containerBack.performClick()
        assertTrue(videos.isFinishing)
    }

    @Test
    fun bigVideosFromJunkCleanSelectAllToggleAndCancel() {
        file("Movies/big.mp4", 1, 60_000_000)
        val junk = Robolectric.buildActivity(JunkCleanActivity::class.java).setup().get()
        junk.binding.optionBigVideo.performClick()
        val activity = Robolectric.buildActivity(MediaCleanActivity::class.java, shadowOf(junk).nextStartedActivity).setup().get()
        waitFor { activity.binding.recMedia.findViewHolderForAdapterPosition(0) != null }
        // The title and the item count are joined with a space: one big video.
        assertEquals("Big Video Clean 1", "${activity.binding.tvTitle.text} ${activity.binding.tvCount.text}")
        activity.binding.containerSelect.performClick()
        assertTrue(activity.isAllSelected())
        // The size shown is 60_000_000 / 1_048_576 ≈ 57.22 MB.
        assertEquals("1 SELECTED 57.22 MB", activity.binding.tvSelectSize.text.toString())
        // Waits again because select-all may rebind the rows.
        waitFor { activity.binding.recMedia.findViewHolderForAdapterPosition(0) != null }
        val item = activity.binding.recMedia.findViewHolderForAdapterPosition(0)!!.itemView
        // Tapping the only selected row unselects it, which hides the delete bar; the second tap
        // selects it again.
        item.performClick()
        assertEquals(View.GONE, activity.binding.deleteLayout.visibility)
        item.performClick()
        activity.binding.btnDelete.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MediaDeleteDialog
        dialog.binding.btnCancel.performClick()
        // Cancel dismisses the dialog and leaves the video on disk.
        assertFalse(dialog.isShowing)
        assertTrue(File(Environment.getExternalStorageDirectory(), "Movies/big.mp4").exists())
    }

    @Test
    fun categoriesShowCountsAndOpenTheBin() {
        File(dcim, "a.jpg").writeBytes(ByteArray(1024))
        File(dcim, "b.jpg").writeBytes(ByteArray(1024))
        val activity = categories(true)
        // Both fresh DCIM photos fall into the same age card, so the adapter holds one card while
        // the header shows totals: 2 files and 2 × 1024 B = "2.00 KB".
        waitFor { activity.adapter.itemCount == 1 }
        assertEquals("2", activity.binding.tvCount.text.toString())
        assertEquals("2.00 KB", activity.binding.tvSize.text.toString())
        activity.binding.containerRecycleBin.performClick()
        assertEquals(0, shadowOf(activity).nextStartedActivity.getIntExtra("select_tab_index", -1))
    }

    @Test
    fun selectedPhotoMovesToTheRecycleBin() {
        File(dcim, "a.jpg").writeBytes(ByteArray(1024))
        File(dcim, "b.jpg").writeBytes(ByteArray(2048))
        val activity = mediaClean(true)
        assertEquals("2", activity.binding.tvCount.text.toString())
        // The first row's media is captured before deleting, because the row disappears
        // afterwards.
        val item = (activity.adapter.currentItems[0] as apk.list.MediaItemDelegate).media
        deleteFirst(activity, false)
        waitFor { activity.adapter.itemCount == 1 }
        // A non-permanent delete leaves a copy under filesDir/photo, named by the display name,
        // and removes the original.
        val copy = File(app.filesDir, "photo/${item.displayName}")
        assertTrue(copy.exists())
        assertFalse(File(item.path).exists())
        // The record is found by display name plus copy length and holds the original path that
        // recovery needs.
        assertEquals(item.path, f_2.dbDao.getRecord(item.displayName, copy.length()).filePath)
        assertEquals("1", activity.binding.tvCount.text.toString())
    }

    @Test
    fun sameNamedPhotosBothGoToTheBinAndBothComeBack() {
        val a = File(dcim, "a.jpg").apply { writeBytes(ByteArray(1024)) }
        // Two files share the display name a.jpg but sit in different folders with sizes 1024 and
        // 2048.
        val b = file("Pictures/a.jpg", 0, 2048)
        val activity = mediaClean(true)
        activity.binding.containerSelect.performClick()
        activity.binding.btnDelete.performClick()
        (ShadowDialog.getLatestDialog() as MediaDeleteDialog).binding.btnDelete.performClick()
        waitFor { activity.adapter.itemCount == 0 }
        // Two separate copies exist, so the second same-named photo did not overwrite the first in
        // the bin.
        assertEquals(2, File(app.filesDir, "photo").listFiles()!!.size)
        val bin = Robolectric.buildActivity(RecycleBinActivity::class.java).setup().get()
        waitFor { bin.adapter.itemCount == 2 }
        bin.binding.containerSelect.performClick()
        bin.binding.btnRecover.performClick()
        waitFor { bin.adapter.itemCount == 0 }
        // Each file comes back at its own path with its own size, showing the records were told
        // apart by name and length.
        assertEquals(listOf(1024L, 2048L), listOf(a.length(), b.length()))
    }

    @Test
    fun deletePermanentlyKeepsNoCopyAndTheLinkOpensTheBin() {
        File(dcim, "v.mp4").writeBytes(ByteArray(4096))
        val activity = mediaClean(false)
        val item = (activity.adapter.currentItems[0] as apk.list.MediaItemDelegate).media
        val dialog = deleteFirst(activity, true)
        // The option click switched the dialog into permanent mode.
        assertTrue(dialog.deletePermanently)
        waitFor { activity.adapter.itemCount == 0 }
        assertFalse(File(item.path).exists())
        // A permanent delete leaves no copy under filesDir/video.
        assertFalse(File(app.filesDir, "video/${item.displayName}").exists())
        assertEquals(View.VISIBLE, activity.binding.emptyData.visibility)
        // With no items left, the delete button still opens the dialog, whose content carries
        // exactly one ClickableSpan.
        activity.binding.btnDelete.performClick()
        val text = (ShadowDialog.getLatestDialog() as MediaDeleteDialog).binding.tvContent.text as Spanned
        // The span is invoked directly; from the video screen it opens the bin on tab 1.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(activity.binding.root)
        assertEquals(1, shadowOf(activity).nextStartedActivity.getIntExtra("select_tab_index", -1))
        activity.binding.containerBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
