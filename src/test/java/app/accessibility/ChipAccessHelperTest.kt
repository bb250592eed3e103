/*
 * Exercises ChipAccessHelper on two hosts under Robolectric. On a Chip, virtual view 0 is the body
 * and 1 the close icon; on an ItemContainerView, each text segment is one virtual view. Both tests
 * check hit-testing, the list of visible ids, node text and bounds, and which actions succeed.
 */
package app.accessibility

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import org.robolectric.RuntimeEnvironment
import binding.TextSpanBinder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import span.TextSegment
import widget.ItemContainerView

@RunWith(RobolectricTestRunner::class)
class ChipAccessHelperTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun node() = AccessibilityNodeInfoCompat.obtain()

    private fun bounds(node: AccessibilityNodeInfoCompat) = Rect().also { node.getBoundsInParent(it) }

    @Test
    fun chipWithCloseIcon() {
        val chip = Chip(context).apply { text = "Tea"; x_3 = ChipDrawable().apply { closeIconVisible = true } }
        // Lays the chip out 100 by 20 so hit tests have real bounds; the close icon then takes the
        // last 20 px, x from 80 to 100.
        chip.layout(0, 0, 100, 20)
        var closed = 0
        chip.A = View.OnClickListener { closed++ }
        val helper = ChipAccessHelper(chip, chip)
        chip.K = helper
        chip.L = true

        // x 90 falls on the close icon and x 10 on the body.
        assertEquals(1, helper.getVirtualViewAt(90f, 10f))
        assertEquals(0, helper.getVirtualViewAt(10f, 10f))
        assertEquals(listOf(0, 1), ArrayList<Int>().also { helper.getVisibleVirtualViews(it) })

        // 16 is ACTION_CLICK: clicking virtual view 1 runs the listener exactly once.
        assertTrue(helper.onPerformActionForVirtualView(1, 16, null))
        assertEquals(1, closed)
        // The chip body is clicked as a whole: it toggles.
        helper.onPerformActionForVirtualView(0, 16, null)
        assertTrue(chip.isChecked)
        // 32 is ACTION_LONG_CLICK, which virtual view 1 does not handle.
        assertFalse(helper.onPerformActionForVirtualView(1, 32, null))

        val close = node()
        helper.onPopulateNodeForVirtualView(1, close)
        assertEquals("Remove Tea", close.unwrap().contentDescription)
        // The bounds match the close icon's 20 px strip at the right edge.
        assertEquals(Rect(80, 0, 100, 20), bounds(close))
        assertTrue(close.unwrap().actionList.contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK))

        helper.onVirtualViewKeyboardFocusChanged(1, true)
        assertTrue(chip.F)

        // Without a close icon only the chip body is there.
        chip.x_3 = null
        // The same helper, without being rebuilt, follows the change at once.
        assertEquals(0, helper.getVirtualViewAt(90f, 10f))
        assertEquals(listOf(0), ArrayList<Int>().also { helper.getVisibleVirtualViews(it) })
    }

    @Test
    fun clickableTextSegments() {
        // One view fills both roles that the component checks by identity, so the callback records
        // actions only when it gets this exact view twice.
        val owner = View(context)
        var handled: List<*>? = null
        val binder = TextSpanBinder(
            TextSpanBinder.Host(TextSpanBinder.Component { o, t, actions -> if (o === owner && t === owner) handled = actions }),
            owner, owner
        )
        // The left padding of 10 shifts the reported bounds: segment 0, spanning 0 to 50, reports
        // 10 to 60 in the parent.
        val container = ItemContainerView(context).apply { setPadding(10, 4, 0, 0) }
        container.segments = listOf(
            TextSegment(0f, 0f, 50f, 20f, "android.widget.Button", "Link", TextSegment.Clickable(binder, listOf("open"))),
            TextSegment(60f, 0f, 100f, 20f, null, "Plain", null)
        )
        val helper = ChipAccessHelper(container)

        // Hit tests use the segments' own coordinates: x 70 lies in segment 1 (60 to 100), and x
        // 55 lies in the gap between the segments, which gives -1.
        assertEquals(1, helper.getVirtualViewAt(70f, 10f))
        assertEquals(-1, helper.getVirtualViewAt(55f, 10f))
        assertEquals(listOf(0, 1), ArrayList<Int>().also { helper.getVisibleVirtualViews(it) })

        val link = node()
        helper.onPopulateNodeForVirtualView(0, link)
        assertEquals(Rect(10, 0, 60, 20), bounds(link))
        assertEquals("Link", link.unwrap().contentDescription)
        // Only the segment carrying a Clickable is marked clickable.
        assertTrue(link.unwrap().isClickable)
        val plain = node()
        helper.onPopulateNodeForVirtualView(1, plain)
        assertFalse(plain.unwrap().isClickable)

        // Clicking the clickable segment hands its action list to the component; the plain segment
        // and id 5, past the list, both return false.
        assertTrue(helper.onPerformActionForVirtualView(0, 16, null))
        assertEquals(listOf("open"), handled)
        assertFalse(helper.onPerformActionForVirtualView(1, 16, null))
        assertFalse(helper.onPerformActionForVirtualView(5, 16, null))
    }
}
