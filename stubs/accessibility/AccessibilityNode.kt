// Stand-in for an accessibility node wrapper and its actions.
package accessibility

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

class AccessibilityNode(val compat: AccessibilityNodeInfoCompat) {
    val info: AccessibilityNodeInfo get() = compat.unwrap()

    fun setClassName(name: CharSequence?) = compat.setClassName(name)

    fun setText(text: CharSequence?) = compat.setText(text)

    @Suppress("DEPRECATION")
    fun setBoundsInParent(bounds: Rect) = compat.setBoundsInParent(bounds)

    fun addAction(action: NodeAction) = compat.addAction(action.compat)

    fun addActionById(action: Int) = compat.addAction(action)
}

class NodeAction(val compat: AccessibilityActionCompat) {
    companion object {
        @JvmField val CLICK = NodeAction(AccessibilityActionCompat.ACTION_CLICK)
    }
}
