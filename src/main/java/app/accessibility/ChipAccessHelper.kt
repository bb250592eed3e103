/*
 * Exposes virtual accessibility nodes for one of two host kinds, chosen by the constructor. For a
 * Chip, node 0 is the chip body and node 1 its close icon; for an ItemContainerView, each text
 * segment becomes a node whose id is its list index. The framework calls getVirtualViewAt for hit
 * testing, getVisibleVirtualViews for the id list, the populate methods for node details and
 * onPerformActionForVirtualView for clicks. Each of these branches on kind and casts host to
 * match. Segment lookups go through segmentAt, so an id outside the current list leaves the node
 * unpopulated or the click refused.
 */
package app.accessibility

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.SoundEffectConstants
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.customview.widget.ExploreByTouchHelper
import binding.TextSpanBinder
import com.duty.deviceclean.phonesto.R
import com.google.android.material.chip.Chip
import span.TextSegment
import widget.ItemContainerView

class ChipAccessHelper : ExploreByTouchHelper {
    // 0: the host is a Chip with a close icon, 1: the host shows a list of text segments.
    @JvmField
    val kind: Int

    /**
     * The view the kind-specific branches cast to Chip or ItemContainerView; each constructor
     * pairs it with the matching kind so those casts hold.
     */
    @JvmField
    val host: TextView

    /**
     * Chip form: the helper is attached to close, while every Chip branch reads host, which is
     * chip.
     */
    constructor(chip: Chip, close: Chip) : super(close) {
        kind = 0
        host = chip
    }

    /**
     * Container form: the container is both the helper's view and host, and kind 1 routes every
     * call to the segment branches.
     */
    constructor(container: ItemContainerView) : super(container) {
        kind = 1
        host = container
    }

    /**
     * Maps a virtual id to its segment. HOST_ID (-1) and any id outside 0 until segments.size give
     * null; for example, with 3 segments ids 0..2 resolve and 3 gives null. It casts host, so it
     * only suits kind 1.
     */
    fun segmentAt(index: Int): TextSegment? {
        if (index == HOST_ID) return null

        val container = host as ItemContainerView
        return if (container.segments.size != 0 && index < container.segments.size && index >= 0) {
            container.segments[index]
        } else {
            null
        }
    }

    public override fun getVirtualViewAt(x: Float, y: Float): Int {
        return when (kind) {
            0 -> {
                val chip = host as Chip
                // A touch maps to node 1 only when both checks on the chip pass, so every other
                // point, even outside the chip, counts as the body node 0.
                if (chip.d() && Chip.a(chip).contains(x, y)) 1 else 0
            }

            else -> {
                val container = host as ItemContainerView
                // Segments are tested in list order with inclusive edges, so on a shared edge the
                // lower index wins; a y equal to one segment's bottom and the next one's top goes
                // to the first.
                container.segments.forEachIndexed { index, segment ->
                    if (segment.top <= y && segment.bottom >= y && segment.left <= x && segment.right >= x) {
                        return index
                    }
                }
                // Points outside every segment fall to the host node.
                HOST_ID
            }
        }
    }

    public override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        when (kind) {
            0 -> {
                // Id 0 is always listed; id 1 only when the chip check passes, the drawable exists
                // with its close icon visible and chip.A is set, matching the ids getVirtualViewAt
                // returns.
                virtualViewIds.add(0)
                val chip = host as Chip
                if (chip.d()) {
                    val drawable = chip.x_3
                    if (drawable != null && drawable.closeIconVisible && chip.A != null) {
                        virtualViewIds.add(1)
                    }
                }
            }

            else -> {
                val container = host as ItemContainerView
                // Ids are plain indices 0 until size, the same numbering segmentAt and
                // getVirtualViewAt use.
                container.segments.forEachIndexed { index, _ ->
                    virtualViewIds.add(index)
                }
            }
        }
    }

    public override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, args: Bundle?): Boolean {
        // Only ACTION_CLICK is handled; any other action returns false for every id.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return false
        }

        return when (kind) {
            0 -> {
                val chip = host as Chip
                if (virtualViewId == 0) {
                    // Id 0 forwards to the chip's own click, and that call's result becomes the
                    // result here.
                    chip.performClick()
                } else if (virtualViewId == 1) {
                    // Id 1 plays the click sound first, then runs chip.A's onClick if present; the
                    // result is true only when that listener ran.
                    chip.playSoundEffect(SoundEffectConstants.CLICK)

                    val v = chip.A
                    var used = false
                    if (v != null) {
                        v.onClick(chip)
                        used = true
                    }

                    // When chip.L is set, a TYPE_VIEW_CLICKED event for node 1 goes out through
                    // chip.K whether or not a listener ran.
                    if (chip.L) {
                        chip.K.sendEventForVirtualView(1, AccessibilityEvent.TYPE_VIEW_CLICKED)
                    }

                    used
                } else {
                    false
                }
            }

            else -> {
                val segment = segmentAt(virtualViewId)
                if (segment != null) {
                    val clickable = segment.objectClickable
                    if (clickable != null) {
                        // The clickable's n and u members are cast to a TextSpanBinder and an
                        // action list, then handed to the action binder with the binder's owner
                        // and target views; dispatching returns true.
                        val binder = clickable.n as TextSpanBinder
                        val actions = clickable.u as List<*>
                        val actionBinder = binder.divView.`getDiv2Component$div_release`().actionBinder
                        actionBinder.handleActions(binder.ownerView, binder.targetView, actions)
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    public override fun onPopulateNodeForHost(node: AccessibilityNodeInfoCompat) {
        // Only the chip kind fills the host node, with checkable from chip.e(), clickable, class
        // name and text; for kind 1 the host node keeps its defaults.
        when (kind) {
            0 -> {
                val chip = host as Chip
                val checkable = chip.e()
                val info = node.unwrap()
                info.setCheckable(checkable)
                info.setClickable(chip.isClickable)
                node.setClassName(chip.getAccessibilityClassName())
                node.setText(chip.getText())
            }
        }
    }

    public override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) {
        val info = node.unwrap()
        when (kind) {
            0 -> {
                // The empty string is the fallback both for a missing chip text and for every
                // non-close-icon description.
                val emptyText = ""

                if (virtualViewId == 1) {
                    val chip = host as Chip
                    val contentDescription: CharSequence? = chip.getCloseIconContentDescription()
                    if (contentDescription != null) {
                        info.setContentDescription(contentDescription)
                    } else {
                        val chipText: CharSequence? = chip.getText()
                        val context = chip.getContext()
                        val resId = R.string.mtrl_chip_close_icon_content_description

                        var text: CharSequence? = emptyText
                        if (!TextUtils.isEmpty(chipText)) {
                            text = chipText
                        }
                        // Without an explicit description, the library's close-icon string is
                        // formatted with the chip text, or with an empty string when that text is
                        // empty, and characters at or below space are trimmed from both ends.
                        info.setContentDescription(context.getString(resId, text).trim { it <= ' ' })
                    }

                    node.setBoundsInParent(Chip.b(chip))
                    node.addAction(AccessibilityActionCompat.ACTION_CLICK)
                    info.setEnabled(chip.isEnabled)
                } else {
                    // Every id other than 1 gets an empty description and the bounds Chip.P.
                    info.setContentDescription(emptyText)
                    node.setBoundsInParent(Chip.P)
                }
            }

            else -> {
                val segment = segmentAt(virtualViewId)
                if (segment != null) {
                    node.setClassName(segment.accessibilityType)

                    val container = host as ItemContainerView
                    info.setPackageName(container.getContext().packageName)

                    // Only x is shifted by the left padding, and toInt truncates; with padding 16
                    // and a segment spanning 10.7..40.2, left is 26 and right is 56.
                    val left = container.getPaddingLeft() + segment.left.toInt()
                    val top = segment.top.toInt()
                    val right = container.getPaddingLeft() + segment.right.toInt()
                    val bottom = segment.bottom.toInt()

                    val bounds = Rect(left, top, right, bottom)
                    info.setContentDescription(segment.contentDescription)

                    // Clickability and the ACTION_CLICK action follow objectClickable, the same
                    // field onPerformActionForVirtualView needs before it can act.
                    if (segment.objectClickable == null) {
                        info.setClickable(false)
                    } else {
                        info.setClickable(true)
                        node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK)
                    }

                    node.setBoundsInParent(bounds)
                }
            }
        }
    }

    public override fun onVirtualViewKeyboardFocusChanged(virtualViewId: Int, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // Only the close icon (id 1) tracks keyboard focus; the flag goes into chip.F and
                // the drawable state is refreshed so the drawables can reflect it.
                if (virtualViewId == 1) {
                    val chip = host as Chip
                    chip.F = hasFocus
                    chip.refreshDrawableState()
                }
            }
        }
    }
}
