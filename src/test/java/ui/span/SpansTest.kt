/*
 * Measures and draws spans against fixed font numbers so that each result can be worked out by
 * hand. The fixed numbers come from a TextPaint with set ascent and descent and a FontMetricsInt
 * preset by metrics. IconSpan is checked for how it grows the line and where it draws,
 * FixedWidthSpan for the width and height it reserves, and LetterSpacingSpan for setting the same
 * spacing when measuring and when drawing.
 */
package ui.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.TextPaint
import core.AppContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpansTest {
    // ascent -12, descent 4, text size 14
    private val paint = object : TextPaint() {
        override fun ascent() = -12f
        override fun descent() = 4f
    }.apply { textSize = 14f }

    private fun metrics() = Paint.FontMetricsInt().apply { top = -13; ascent = -11; descent = 3; bottom = 5 }

    private fun icon(targetTextSize: Int = 0) = IconSpan(
        AppContext(RuntimeEnvironment.getApplication()), Bitmap.createBitmap(8, 20, Bitmap.Config.ARGB_8888),
        0, targetTextSize, 8, 20, 0xFF0000FF.toInt(), PorterDuff.Mode.SRC_IN, null, "", null
    )

    @Test
    fun iconSpanGrowsTheLineAroundTheTextMiddle() {
        val fm = metrics()
        assertEquals(8, icon().getSize(paint, "a b", 1, 2, fm))
        // The text middle is (−12 + 4) / 2 = −4, so the 20 px icon spans −14 to 6. The ascent and
        // descent take those values, and top and bottom move out by the same 3 px.
        assertEquals(listOf(-16, -14, 6, 8), listOf(fm.top, fm.ascent, fm.descent, fm.bottom))
        // Scaled twice (28 / 14): the middle moves to -8, so the icon spans -18..2.
        val scaled = metrics()
        icon(28).getSize(paint, "a b", 1, 2, scaled)
        // The descent stays at 3 because the icon's bottom at 2 is above it: the metrics are only
        // widened.
        assertEquals(listOf(-18, 3), listOf(scaled.ascent, scaled.descent))
    }

    @Test
    fun iconSpanDrawsAtTheBaselineAndRestoresTheCanvas() {
        val span = icon()
        val canvas = Canvas(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888))
        span.draw(canvas, "a b", 1, 2, 5f, 0, 30, 40, paint)
        // Left is the x argument 5, and right adds the icon width 8.
        assertEquals(listOf(5f, 13f), listOf(span.textLeft, span.textRight))
        // Drawn from baseline 30 - height 20 + middle offset 6 down by the icon's height.
        assertEquals(listOf(16f, 36f), listOf(span.textTop, span.textBottom))
        // A save count back at 1 means every save made while drawing was restored.
        assertEquals(1, canvas.saveCount)
    }

    @Test
    fun fixedWidthSpanReservesWidthAndHeight() {
        val fm = metrics()
        assertEquals(12, FixedWidthSpan(12, 10, 0, 0).getSize(paint, "a b", 1, 2, fm))
        // A 10 px height fits inside the existing −11 to 3, so the metrics are left unchanged.
        assertEquals(listOf(-11, 3), listOf(fm.ascent, fm.descent))
        val tall = metrics()
        FixedWidthSpan(12, 20, 0, 0).getSize(paint, "a b", 1, 2, tall)
        // A 20 px height is centred on the middle −4, giving −14 to 6, as for the icon.
        assertEquals(listOf(-14, 6), listOf(tall.ascent, tall.descent))
        val fixedFont = metrics()
        FixedWidthSpan(12, 20, 14, 0).getSize(paint, "a b", 1, 2, fixedFont)
        // With 14 as the third argument, the ascent stays at −11 despite the 20 px height.
        assertEquals(-11, fixedFont.ascent)
    }

    @Test
    fun letterSpacingSpanSetsMeasureAndDrawSpacing() {
        val span = LetterSpacingSpan(0.25f)
        val measure = TextPaint().also { span.updateMeasureState(it) }
        val draw = TextPaint().also { span.updateDrawState(it) }
        assertEquals(listOf(0.25f, 0.25f), listOf(measure.letterSpacing, draw.letterSpacing))
    }
}
