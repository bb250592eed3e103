// Stand-in for an explore-by-touch accessibility helper (virtual views inside one host view).
package touch

import android.os.Bundle
import android.view.View
import accessibility.AccessibilityNode
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.customview.widget.ExploreByTouchHelper

/** The host's virtual views under the names its subclasses use, on androidx's ExploreByTouchHelper. */
abstract class VirtualViewHelper(host: View) : ExploreByTouchHelper(host) {
    abstract fun findVirtualViewAt(x: Float, y: Float): Int
    abstract fun collectVirtualViews(virtualViewIds: ArrayList<Int>)
    abstract fun performVirtualViewAction(virtualViewId: Int, action: Int, args: Bundle?): Boolean
    open fun onPopulateHostNode(node: AccessibilityNode) {}
    abstract fun onPopulateVirtualViewNode(virtualViewId: Int, node: AccessibilityNode)
    open fun onVirtualViewFocusChanged(virtualViewId: Int, hasFocus: Boolean) {}

    fun sendVirtualViewEvent(virtualViewId: Int, eventType: Int) = sendEventForVirtualView(virtualViewId, eventType)

    override fun getVirtualViewAt(x: Float, y: Float) = findVirtualViewAt(x, y)

    override fun getVisibleVirtualViews(virtualViewIds: MutableList<Int>) {
        val ids = ArrayList<Int>()
        collectVirtualViews(ids)
        virtualViewIds.addAll(ids)
    }

    override fun onPerformActionForVirtualView(virtualViewId: Int, action: Int, arguments: Bundle?) =
        performVirtualViewAction(virtualViewId, action, arguments)

    override fun onPopulateNodeForHost(node: AccessibilityNodeInfoCompat) = onPopulateHostNode(AccessibilityNode(node))

    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: AccessibilityNodeInfoCompat) =
        onPopulateVirtualViewNode(virtualViewId, AccessibilityNode(node))

    override fun onVirtualViewKeyboardFocusChanged(virtualViewId: Int, hasFocus: Boolean) =
        onVirtualViewFocusChanged(virtualViewId, hasFocus)
}
