// Stand-in for a layout engine's page-indicator view.
package widgets

import android.content.Context
import android.view.View
import indicator.IndicatorStyle

class IndicatorView(context: Context) : View(context) {
    var indicatorStyle: IndicatorStyle? = null
        private set

    fun setStyle(style: IndicatorStyle) {
        indicatorStyle = style
        requestLayout()
        invalidate()
    }
}
