// Stand-in for an SDK's dp-to-pixel conversion.
package sizes

import android.util.DisplayMetrics
import android.util.TypedValue

object SizeConverter {
    @JvmStatic
    fun dpToPx(dp: Int, metrics: DisplayMetrics): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
}
