// Stand-in for the layout engine's border drawer (obfuscated name): fills and strokes rounded rectangles.
package androidx.appcompat.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.DisplayMetrics
import com.yandex.div.core.util.text.DivBackgroundSpan
import expr.ExpressionResolver

class m3_2(
    private val metrics: DisplayMetrics,
    private val border: DivBackgroundSpan.Border?,
    private val background: DivBackgroundSpan.Background?,
    private val canvas: Canvas,
    private val resolver: ExpressionResolver
) {
    /** The eight corner radii in pixels, or null without a border. */
    @JvmField
    val g: FloatArray? = border?.let { b -> FloatArray(8) { b.cornerRadiusDp * metrics.density } }

    fun a(radii: FloatArray?, left: Float, top: Float, right: Float, bottom: Float) {
        val path = Path().apply { addRoundRect(RectF(left, top, right, bottom), radii ?: FloatArray(8), Path.Direction.CW) }
        background?.let { canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it.color }) }
        if (border != null && border.widthDp > 0) {
            canvas.drawPath(path, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = border.widthDp * metrics.density
                color = border.color
            })
        }
    }
}
