// Stand-in for the layout engine's widgets (pathed views, grid container, input, intercepting layout).
package widgets

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout

interface PathedView {
    fun getPath(): String?
}

/**
 * An empty platform GridLayout here, unlike the engine's grid container, which measures and places
 * its cells itself.
 */
class GridContainerView(context: Context) : GridLayout(context)

class InputView(context: Context) : EditText(context) {
    fun `setEnabled$div_release`(enabled: Boolean) {
        isEnabled = enabled
        isFocusableInTouchMode = enabled
    }
}

fun interface OnInterceptTouchEventListener {
    fun onInterceptTouchEvent(target: View, event: MotionEvent): Boolean
}

class InterceptAll private constructor() : OnInterceptTouchEventListener {
    override fun onInterceptTouchEvent(target: View, event: MotionEvent) = true

    companion object {
        @JvmField
        val instance = InterceptAll()
    }
}

class InterceptingLayout(context: Context) : FrameLayout(context) {
    var listener: OnInterceptTouchEventListener? = null
        private set

    fun setOnInterceptTouchEventListener(listener: OnInterceptTouchEventListener?) { this.listener = listener }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        listener?.onInterceptTouchEvent(this, ev) ?: super.onInterceptTouchEvent(ev)
}
