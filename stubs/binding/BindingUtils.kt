// Stand-in for a layout engine's binding helpers: sizes to px and scaled indicator items.
package binding

import android.util.DisplayMetrics
import android.util.TypedValue
import expr.ExpressionResolver
import indicator.RoundedRectItem
import indicator.RoundedRectParams
import spec.DimensionSpec
import spec.SizeUnit

object BindingUtils {
    /** A rounded-rectangle item whose width, height and corner radius are multiplied by [scale]. */
    @JvmStatic
    fun createRoundedRect(
        color: Int, width: Float, height: Float, cornerRadius: Float, scale: Float, strokeWidth: Float?, strokeColor: Int?
    ) = RoundedRectItem(color, RoundedRectParams(width * scale, height * scale, cornerRadius * scale), strokeWidth, strokeColor)

    @JvmStatic
    fun dimensionToPx(spec: DimensionSpec, metrics: DisplayMetrics, resolver: ExpressionResolver): Float {
        val unit = when (spec.unit) {
            SizeUnit.DP -> TypedValue.COMPLEX_UNIT_DIP
            SizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
            SizeUnit.PX -> TypedValue.COMPLEX_UNIT_PX
        }
        return TypedValue.applyDimension(unit, (spec.value.evaluate(resolver) as Number).toFloat(), metrics)
    }

    @JvmStatic
    fun fixedSizeToPx(spec: DimensionSpec, metrics: DisplayMetrics, resolver: ExpressionResolver) =
        dimensionToPx(spec, metrics, resolver)
}
