// Stand-in for the layout engine's wrapper view, which hosts one child.
package widgets

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class WrapperView(context: Context) : FrameLayout(context) {
    fun getChild(): View? = if (childCount > 0) getChildAt(0) else null
}
