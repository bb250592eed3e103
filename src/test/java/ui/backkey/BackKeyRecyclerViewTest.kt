/*
 * Presses Back on a BackKeyRecyclerView by calling onKeyPreIme and records the accessibility calls
 * made on an anchor view. With an active BackClickAdapter owner the key is consumed, the anchor
 * gets two calls (recorded as 64 then 1) and the owner is deactivated. Once the owner is inactive,
 * or when there is no listener, Back is not consumed. Setting or clearing the listener also
 * switches the view's descendant focusability.
 */
package ui.backkey

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import divview.BackClickAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import themes.ThemedContext
import widgets.WrapperView

@RunWith(RobolectricTestRunner::class)
class BackKeyRecyclerViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = object : BackKeyRecyclerView(ThemedContext(activity, 0), null, 0) {}.also { activity.setContentView(it) }
    private val calls = ArrayList<Int>()

    private fun anchor() = object : View(activity) {
        // Returns the result of calls.add, which is always true, so the action reports as handled.
        override fun performAccessibilityAction(action: Int, arguments: Bundle?) = calls.add(action)
        override fun sendAccessibilityEvent(eventType: Int) { calls.add(eventType) }
    }

    private fun back(action: Int) = view.onKeyPreIme(KeyEvent.KEYCODE_BACK, KeyEvent(action, KeyEvent.KEYCODE_BACK))

    @Test
    fun backFocusesTheAnchorAndClosesItemFocus() {
        val owner = BackClickAdapter.Owner(anchor()).apply { active = true }
        view.setOnBackClickListener(BackClickAdapter(owner))
        // With a listener set, the recycler takes focus before its descendants. Clearing the
        // listener restores after-descendants.
        assertEquals(ViewGroup.FOCUS_BEFORE_DESCENDANTS, view.descendantFocusability)
        assertTrue(back(KeyEvent.ACTION_DOWN))
        assertTrue(back(KeyEvent.ACTION_UP))
        assertEquals(listOf(64, 1), calls)
        assertFalse(owner.active)
        // Closed: a second Back goes to the view as usual.
        back(KeyEvent.ACTION_DOWN)
        assertFalse(back(KeyEvent.ACTION_UP))
        // Still two calls: the closed owner sends nothing more to the anchor.
        assertEquals(2, calls.size)
    }

    @Test
    fun backOnAWrapperGoesToItsChild() {
        val wrapper = WrapperView(activity).apply { addView(anchor()) }
        view.setOnBackClickListener(BackClickAdapter(BackClickAdapter.Owner(wrapper).apply { active = true }))
        back(KeyEvent.ACTION_DOWN)
        back(KeyEvent.ACTION_UP)
        // The calls reach the anchor inside the wrapper, in the same order as with a direct
        // anchor.
        assertEquals(listOf(64, 1), calls)
    }

    @Test
    fun withoutListenerBackIsNotConsumed() {
        view.setOnBackClickListener(null)
        assertEquals(ViewGroup.FOCUS_AFTER_DESCENDANTS, view.descendantFocusability)
        assertFalse(back(KeyEvent.ACTION_DOWN))
        assertFalse(back(KeyEvent.ACTION_UP))
    }
}
