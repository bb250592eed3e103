/*
 * Reserves a gap of width pixels in text and draws nothing. When metrics are requested and
 * fontSize is not positive, it grows the line's ascent and descent so that a box offsetPx tall,
 * centred on the text's middle, fits.
 */
package ui.span

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.roundToInt

class FixedWidthSpan(
    val width: Int,
    val offsetPx: Int,
    val fontSize: Int,
    val targetTextSize: Int
) : MeasuredReplacementSpan() {

    override fun measureSpan(paint: Paint, text: CharSequence, fm: Paint.FontMetricsInt?): Int {
        if (fm != null && fontSize <= 0) {
            // The text centre is scaled to targetTextSize. A target of 28 on a 14px paint gives a
            // scale of 2.
            val scale = if (targetTextSize <= 0) 1f else targetTextSize / paint.textSize
            val ascent = paint.ascent()
            val textCenter = (paint.descent() + ascent) / 2f * scale
            // With a text centre of -5 and offsetPx 20, spanAscent is -20 + 5 = -15 and the
            // descent becomes 5.
            val spanAscent = -offsetPx + (textCenter + offsetPx / 2f).roundToInt()
            // Grow the line metrics to fit the span, keeping the extra top and bottom space.
            val top = fm.top
            val oldAscent = fm.ascent
            val bottomGap = fm.bottom - fm.descent
            fm.ascent = Math.min(spanAscent, oldAscent)
            fm.descent = Math.max(offsetPx + spanAscent, fm.descent)
            fm.top = fm.ascent + (top - oldAscent)
            fm.bottom = fm.descent + bottomGap
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) = Unit
}
