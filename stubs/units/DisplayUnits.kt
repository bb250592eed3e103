// Stand-in for the layout engine's unit conversion.
package units

import android.util.DisplayMetrics
import android.util.TypedValue
import kotlin.math.roundToInt

object DisplayUnits {
    fun dpToPx(dp: Int, metrics: DisplayMetrics): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics).roundToInt()
}
