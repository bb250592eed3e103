// Stand-in for the layout engine's gallery view: a RecyclerView with scroll settings and a touch interceptor.
package widget

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import model.GalleryScrollMode
import scroll.PagerSnapStartHelper
import widgets.OnInterceptTouchEventListener

open class DivRecyclerView(context: Context) : RecyclerView(context) {
    var scrollMode = GalleryScrollMode.DEFAULT
    var pagerSnapStartHelper: PagerSnapStartHelper? = null
    /**
     * Only stored here; the engine's gallery view checks a drag's angle against it before
     * intercepting.
     */
    var scrollInterceptionAngle = 0f
    var interceptListener: OnInterceptTouchEventListener? = null
        private set

    fun setOnInterceptTouchEventListener(listener: OnInterceptTouchEventListener?) {
        interceptListener = listener
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean =
        interceptListener?.onInterceptTouchEvent(this, e) == true || super.onInterceptTouchEvent(e)
}
