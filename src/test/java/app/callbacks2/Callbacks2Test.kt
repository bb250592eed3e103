/*
 * Tests three int-tagged dispatchers: CrashHandler forwards or contains an uncaught exception,
 * TaskRunnable runs its action for every id from 0 to 7, and TouchDispatcher routes onTouch to a
 * listener, toggles an icon's popup or dismisses a dialog, depending on the id. Every call is made
 * directly on the test thread, so results are asserted at once.
 */
package app.callbacks2

import android.view.MotionEvent
import com.chartboost.sdk.impl.ya_2
import com.google.android.material.textfield.i_2
import com.kwai.network.image.mi
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import dialog.DismissibleDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class Callbacks2Test {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Builds a bare event at (0, 0) with zero times; only the action differs between calls.
     */
    private fun ev(action: Int) = MotionEvent.obtain(0, 0, action, 0f, 0f, 0)

    @Test
    fun crashHandlerForwardsOrSwallows() {
        var got: Throwable? = null
        val e = RuntimeException()
        // Id 0 hands the same throwable to the wrapped handler.
        CrashHandler(Thread.UncaughtExceptionHandler { _, t -> got = t }, 0).uncaughtException(Thread.currentThread(), e)
        assertSame(e, got)
        // The native registry is absent; its failure stays inside the handler.
        CrashHandler(ctx, 1).uncaughtException(Thread.currentThread(), e)
    }

    @Test
    fun taskRunnableRunsActionOncePerId() {
        var n = 0
        // Each id from 0 to 7 runs the action exactly once, giving 8.
        for (id in 0..7) TaskRunnable(id) { n++ }.run()
        assertEquals(8, n)
    }

    @Test
    fun touchDispatcherKinds() {
        val up = ev(MotionEvent.ACTION_UP)
        // Ids 0, 2 and 3 delegate to the wrapped listener and return its result, true here because
        // the event is the same instance.
        assertTrue(TouchDispatcher(ya_2 { _, e -> e === up }, 0).onTouch(null, up))
        assertTrue(TouchDispatcher(mi { _, e -> e === up }, 2).onTouch(null, up))
        assertTrue(TouchDispatcher(MRAIDAdWidget { _, e -> e === up }, 3).onTouch(null, up))
        val icon = i_2()
        val t = TouchDispatcher(icon, 1)
        // Id 1 consumes nothing (returns false), but an UP shows the popup and sets the icon's m
        // and o fields.
        assertFalse(t.onTouch(null, up))
        assertTrue(icon.popupShowing && icon.m && icon.o > 0)
        // A DOWN alone leaves the popup as it was; only the next UP toggles it off.
        t.onTouch(null, ev(MotionEvent.ACTION_DOWN))
        assertTrue(icon.popupShowing)
        t.onTouch(null, up)
        assertFalse(icon.popupShowing)
        val dialog = DismissibleDialog(ctx).apply { show() }
        val d = TouchDispatcher(dialog, 4)
        // Id 4 ignores an UP and keeps the dialog showing; only ACTION_OUTSIDE dismisses it and
        // returns true.
        assertFalse(d.onTouch(null, up))
        assertTrue(dialog.isShowing)
        assertTrue(d.onTouch(null, ev(MotionEvent.ACTION_OUTSIDE)))
        assertFalse(dialog.isShowing)
    }
}
