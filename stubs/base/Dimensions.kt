// Stand-in for the layout engine's dp-to-pixel conversion.
package base

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

object Dimensions {
    @JvmStatic
    fun dpToPx(dp: Long, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).roundToInt()
}
