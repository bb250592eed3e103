package app.accessibility

import accessibility.AccessibilityNode
import accessibility.NodeAction
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import binding.TextSpanBinder
import com.duty.deviceclean.phonesto.R
import com.google.android.material.chip.Chip
import span.TextSegment
import touch.VirtualViewHelper
import widget.ItemContainerView

class ChipAccessHelper : VirtualViewHelper {
    // 0: the host is a Chip with a close icon, 1: the host shows a list of text segments.
    @JvmField
    val kind: Int

    @JvmField
    val host: TextView

    constructor(chip: Chip, close: Chip) : super(close) {
        kind = 0
        host = chip
    }

    constructor(container: ItemContainerView) : super(container) {
        kind = 1
        host = container
    }

    fun segmentAt(index: Int): TextSegment? {
        if (index == -1) return null

        val container = host as ItemContainerView
        return if (container.segments.size != 0 && index < container.segments.size && index >= 0) {
            container.segments[index]
        } else {
            null
        }
    }

    override fun findVirtualViewAt(x: Float, y: Float): Int {
        return when (kind) {
            0 -> {
                val chip = host as Chip
                if (chip.d() && Chip.a(chip).contains(x, y)) 1 else 0
            }

            else -> {
                val container = host as ItemContainerView
                container.segments.forEachIndexed { index, segment ->
                    if (segment.top <= y && segment.bottom >= y && segment.left <= x && segment.right >= x) {
                        return index
                    }
                }
                -1
            }
        }
    }

    override fun collectVirtualViews(virtualViewIds: ArrayList<Int>) {
        when (kind) {
            0 -> {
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
                container.segments.forEachIndexed { index, _ ->
                    virtualViewIds.add(index)
                }
            }
        }
    }

    override fun performVirtualViewAction(virtualViewId: Int, action: Int, args: Bundle?): Boolean {
        if (action != 16) {
            return false
        }

        return when (kind) {
            0 -> {
                val chip = host as Chip
                if (virtualViewId == 0) {
                    chip.performClick()
                } else if (virtualViewId == 1) {
                    chip.playSoundEffect(0)

                    val v = chip.A
                    var used = false
                    if (v != null) {
                        v.onClick(chip)
                        used = true
                    }

                    if (chip.L) {
                        chip.K.sendVirtualViewEvent(1, 1)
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

    override fun onPopulateHostNode(node: AccessibilityNode) {
        when (kind) {
            0 -> {
                val chip = host as Chip
                val checkable = chip.e()
                val info = node.info
                info.setCheckable(checkable)
                info.setClickable(chip.isClickable)
                node.setClassName(chip.getAccessibilityClassName())
                node.setText(chip.getText())
            }
        }
    }

    override fun onPopulateVirtualViewNode(virtualViewId: Int, node: AccessibilityNode) {
        val info = node.info
        when (kind) {
            0 -> {
                val noEllipsis = ""

                if (virtualViewId == 1) {
                    val chip = host as Chip
                    val contentDescription: CharSequence? = chip.getCloseIconContentDescription()
                    if (contentDescription != null) {
                        info.setContentDescription(contentDescription)
                    } else {
                        val chipText: CharSequence? = chip.getText()
                        val context = chip.getContext()
                        val resId = R.string.mtrl_chip_close_icon_content_description

                        var text: CharSequence? = noEllipsis
                        if (!TextUtils.isEmpty(chipText)) {
                            text = chipText
                        }
                        info.setContentDescription(context.getString(resId, text).trim { it <= ' ' })
                    }

                    node.setBoundsInParent(Chip.b(chip))
                    node.addAction(NodeAction.CLICK)
                    info.setEnabled(chip.isEnabled)
                } else {
                    info.setContentDescription(noEllipsis)
                    node.setBoundsInParent(Chip.P)
                }
            }

            else -> {
                val segment = segmentAt(virtualViewId)
                if (segment != null) {
                    node.setClassName(segment.accessibilityType)

                    val container = host as ItemContainerView
                    info.setPackageName(container.getContext().packageName)

                    val left = container.getPaddingLeft() + segment.left.toInt()
                    val top = segment.top.toInt()
                    val right = container.getPaddingLeft() + segment.right.toInt()
                    val bottom = segment.bottom.toInt()

                    val bounds = Rect(left, top, right, bottom)
                    info.setContentDescription(segment.contentDescription)

                    if (segment.objectClickable == null) {
                        info.setClickable(false)
                    } else {
                        info.setClickable(true)
                        node.addActionById(16)
                    }

                    node.setBoundsInParent(bounds)
                }
            }
        }
    }

    override fun onVirtualViewFocusChanged(virtualViewId: Int, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                if (virtualViewId == 1) {
                    val chip = host as Chip
                    chip.F = hasFocus
                    chip.refreshDrawableState()
                }
            }
        }
    }
}
