// Stand-in for the layout engine's parent-scroll restriction: on touch down the parent may not intercept.
package widget

import android.view.MotionEvent
import android.view.View
import widgets.OnInterceptTouchEventListener

object ScrollInterceptor : OnInterceptTouchEventListener {
    override fun onInterceptTouchEvent(target: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) target.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
