/*
 * Tests ShortcutCleanActivity, which offers screenshots and recently taken DCIM photos one card at
 * a time. A left swipe or the delete button moves the front card into filesDir/photo with a
 * record, a right swipe keeps it, and rollback undoes the last decision. A guide dialog shows only
 * on the first visit, which is recorded by storing "shortcut_guide". Each test wipes storage,
 * installs MediaProviderStandIn and writes its files, then open() waits until the controller has a
 * front item or the empty view shows. Drags are fed as synthetic MotionEvents straight to
 * onTouchEvent.
 */
package com.example.clean.ui

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.event.ExitEvent
import com.bumptech.glide.f_2
import com.example.clean.MediaProviderStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShortcutCleanActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Files placed here are picked up as screenshots.
     */
    private val shots = File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots")

    @Before
    fun provider() {
        Environment.getExternalStorageDirectory().deleteRecursively() // other tests' files stay in this JVM
        MediaProviderStandIn.install()
    }

    private fun waitFor(check: () -> Boolean) {
        repeat(500) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); if (check()) return; Thread.sleep(20) } // up to ~10 s on a busy machine
        fail("condition not met")
    }

    private fun open(): ShortcutCleanActivity {
        val activity = Robolectric.buildActivity(ShortcutCleanActivity::class.java).setup().get()
        // Either condition ends the load: empty storage never yields a first item, so the empty
        // view is the only signal then.
        waitFor { activity.controller.firstItem != null || activity.binding.emptyData.visibility == View.VISIBLE }
        return activity
    }

    private fun swipe(activity: ShortcutCleanActivity, dx: Float) {
        // All three events share one timestamp: down at x 200, then move and up at 200 + dx, with
        // y fixed at 300.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 200f, MotionEvent.ACTION_MOVE to 200f + dx, MotionEvent.ACTION_UP to 200f + dx)
            .forEach { (action, x) -> activity.onTouchEvent(MotionEvent.obtain(t, t, action, x, 300f, 0)) }
    }

    @Test
    fun showsGuideOnceThenTheCardWithItsSize() {
        shots.mkdirs()
        File(shots, "s1.png").writeBytes(ByteArray(2048))
        val activity = open()
        // The guide shows on the first open and stores "1" under "shortcut_guide", which
        // suppresses it on the next open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("1", f_2.dbDao.getSetting("shortcut_guide"))
        // One 2048 B screenshot gives "2.00 KB" in both the button and the file summary.
        assertEquals("CLEAN 2.00 KB", activity.binding.tvClean.text.toString())
        assertEquals("1 files, total 2.00 KB", activity.binding.textFileInfo.text.toString())
        ShadowDialog.getLatestDialog().dismiss()
        val again = open()
        // The latest dialog is still the dismissed guide, so the second open showed no new one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        again.binding.containerBack.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun deletedCardGoesToTheBinAndRollbackRestoresIt() {
        shots.mkdirs()
        File(shots, "s1.png").writeBytes(ByteArray(100))
        File(shots, "s2.png").writeBytes(ByteArray(200))
        val activity = open()
        val first = activity.controller.firstItem!!
        // A 150 px left swipe passes the delete threshold, so the front card leaves the list.
        swipe(activity, -150f)
        waitFor { activity.controller.items.size == 1 }
        val binned = File(app.filesDir, "photo/${first.displayName}")
        assertTrue(binned.exists())
        assertFalse(File(first.path).exists())
        // The record, found by display name and copy length, keeps the original path for rollback.
        assertEquals(first.path, f_2.dbDao.getRecord(first.displayName, binned.length()).filePath)
        // Rollback is clickable once a decision exists.
        assertTrue(activity.binding.containerRollback.isClickable)
        activity.binding.containerRollback.performClick()
        // Rollback restores the file, removes the copy and reloads the preview; all three must
        // settle before the test ends.
        waitFor { File(first.path).exists() && !binned.exists() && !activity.controller.isLoadingPreview }
    }

    @Test
    fun keptCardStaysAndRollbackPutsItBackFirst() {
        shots.mkdirs()
        File(shots, "s1.png").writeBytes(ByteArray(100))
        File(shots, "s2.png").writeBytes(ByteArray(200))
        val activity = open()
        val first = activity.controller.firstItem!!
        // A 40 px drag is too short, so on release the card returns and both items stay.
        swipe(activity, 40f)
        assertEquals(2, activity.controller.items.size)
        // A 150 px right swipe keeps the card: it leaves the list, but its file stays in place.
        swipe(activity, 150f)
        assertEquals(1, activity.controller.items.size)
        assertTrue(File(first.path).exists())
        activity.binding.containerRollback.performClick()
        waitFor { activity.controller.items.size == 2 }
        // Rollback of a keep puts the same item back at the front.
        assertEquals(first, activity.controller.firstItem)
    }

    @Test
    fun dragTiltsWithMarksShortReleaseReturnsAndTheButtonsDeleteAndLeave() {
        shots.mkdirs()
        File(shots, "s1.png").writeBytes(ByteArray(100))
        File(shots, "s2.png").writeBytes(ByteArray(200))
        val activity = open()
        val card = activity.binding.containerCover
        val tilt = activity.controller.maxTilt
        val t = SystemClock.uptimeMillis()
        val move = { action: Int, x: Float -> activity.onTouchEvent(MotionEvent.obtain(t, t, action, x, 300f, 0)) }
        move(MotionEvent.ACTION_DOWN, 200f)
        move(MotionEvent.ACTION_MOVE, 150f)
        // A 50 px drag to the left gives half of maxTilt and half of maxShift, both negative.
        assertEquals(-tilt / 2, card.rotation, 0.01f)
        assertEquals(-activity.controller.maxShift / 2, card.translationX, 0.01f)
        assertEquals(View.GONE, activity.binding.ivDelete.visibility)
        move(MotionEvent.ACTION_MOVE, 50f)
        // The delete mark appears only once the drag reaches 150 px left; at 50 px it stayed
        // hidden.
        assertEquals(View.VISIBLE, activity.binding.ivDelete.visibility)
        move(MotionEvent.ACTION_MOVE, 400f)
        // Dragging 200 px right shows the save mark instead.
        assertEquals(View.VISIBLE, activity.binding.ivSave.visibility)
        move(MotionEvent.ACTION_MOVE, 230f)
        // Released only 30 px from the start, the card animates back and no decision is made.
        move(MotionEvent.ACTION_UP, 230f)
        waitFor { card.rotation == 0f && card.translationX == 0f }
        assertEquals(2, activity.controller.items.size)
        val first = activity.controller.firstItem!!
        // The delete button acts on the front card like a left swipe, moving it into the bin.
        activity.binding.btnDelete.performClick()
        waitFor { activity.controller.items.size == 1 }
        assertTrue(File(app.filesDir, "photo/${first.displayName}").exists())
        var exits = 0
        // An anonymous subscriber counts ExitEvents, so the back key's effect can be checked
        // exactly.
        val subscriber = object { @Subscribe fun on(event: ExitEvent) { exits++ } }
        EventBus.getDefault().register(subscriber)
        // The back key posts exactly one ExitEvent and finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        EventBus.getDefault().unregister(subscriber)
        assertEquals(1, exits)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPhotoAddedWhenTakenIsOffered() {
        val dcim = File(Environment.getExternalStorageDirectory(), "DCIM").apply { mkdirs() }
        File(dcim, "new.jpg").writeBytes(ByteArray(100))
        File(dcim, "old.jpg").apply { writeBytes(ByteArray(200)); setLastModified(System.currentTimeMillis() - 86_400_000L) }
        // Only the DCIM photo modified just now is offered; the one dated a day back is left out.
        assertEquals(listOf("new.jpg"), open().controller.items.map { it.displayName })
    }

    @Test
    fun noScreenshotsShowsTheEmptyView() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.emptyData.visibility)
        // With nothing to show, the card area is hidden together with the empty view appearing.
        assertEquals(View.GONE, activity.binding.containerMiddle.visibility)
    }
}
