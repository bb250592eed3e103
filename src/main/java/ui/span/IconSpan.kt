/*
 * Draws a bitmap icon inline with text, centred on the text's vertical middle. The constructor
 * wraps the bitmap in a sized BitmapDrawable with an optional tint. measureSpan grows the line's
 * font metrics to fit the icon and returns its width. draw translates the canvas to the computed
 * position and records the drawn rectangle in textLeft, textRight, textTop and textBottom.
 */
package ui.span

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import com.kwai.network.image.ot
import core.AppContext
import kotlin.math.roundToInt
import validation.Validator

class IconSpan(
    context: AppContext,
    icon: Bitmap,
    val fontSize: Int,
    val targetTextSize: Int,
    width: Int,
    height: Int,
    tintColor: Int?,
    tintMode: PorterDuff.Mode,
    val accessibilityLabel: String?,
    val accessibilityType: String,
    val anchorMark: ot?
) : MeasuredReplacementSpan() {

    val anchorPoint: AnchorPoint = AnchorPoint.BASELINE
    val drawable: BitmapDrawable
    var textLeft = 0f
    var textRight = 0f
    var textTop = 0f
    var textBottom = 0f

    init {
        drawable = BitmapDrawable(context.resources, icon)
        // The bounds start at 0,0, so right equals width and bottom equals height; measureSpan and
        // draw rely on both.
        drawable.setBounds(0, 0, width, height)
        // Without a tint color no filter is set, and tintMode has no effect.
        if (tintColor != null) {
            drawable.colorFilter = PorterDuffColorFilter(tintColor, tintMode)
        }
    }

    // Bottom of an item of the given height centred on the text's middle, relative to the baseline.
    fun calcBaselineOffset(height: Int, paint: Paint): Float {
        // A targetTextSize of zero or below keeps the paint's own size, with a scale of 1.
        val scale = (if (targetTextSize <= 0) 1f else targetTextSize / paint.textSize)
        val ascent = paint.ascent()
        return (paint.descent() + ascent) / 2f * scale + height / 2f
    }

    override fun measureSpan(paint: Paint, text: CharSequence, fm: Paint.FontMetricsInt?): Int {
        if (fm != null && fontSize <= 0) {
            // The icon bounds are expected to start at the top.
            val boundsTop: Long = drawable.bounds.top.toLong()
            if (boundsTop != 0L) {
                Validator.failNotEqual(boundsTop, 0L, null)
            }
            val height = drawable.bounds.height()
            val baseline = calcBaselineOffset(height, paint)
            val anchorOffset = when (anchorPoint) {
                AnchorPoint.BASELINE -> 0
                AnchorPoint.BOTTOM -> fm.bottom
            }
            // For a height of 40 and a text centre of -5, the baseline offset is 15, so the ascent
            // is -40 + 15 = -25 and the descent is 15.
            val ascent = -height + baseline.roundToInt() + anchorOffset
            val descent = height + ascent
            // Grow the line metrics to fit the icon, keeping the extra top and bottom space.
            val top = fm.top
            val oldAscent = fm.ascent
            val bottomGap = fm.bottom - fm.descent
            fm.ascent = Math.min(ascent, oldAscent)
            fm.descent = Math.max(descent, fm.descent)
            fm.top = fm.ascent + (top - oldAscent)
            fm.bottom = fm.descent + bottomGap
        }
        // The returned width is bounds.right, which is the width passed to the constructor.
        return drawable.bounds.right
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
    ) {
        // Saving and restoring keeps the translation from affecting later drawing on this canvas.
        canvas.save()
        val anchorY = when (anchorPoint) {
            AnchorPoint.BASELINE -> y
            AnchorPoint.BOTTOM -> bottom
        }
        val baseline = calcBaselineOffset(drawable.bounds.height(), paint)
        // With y at 100, a height of 40 and a baseline offset of 15, the icon's top is at 75 and
        // its bottom at 115. This matches the ascent of -25 and descent of 15 set in measureSpan.
        val offset = anchorY - drawable.bounds.bottom + baseline
        textTop = offset
        textBottom = offset + drawable.bounds.bottom
        textLeft = x
        textRight = x + drawable.bounds.right
        canvas.translate(x, offset)
        drawable.draw(canvas)
        canvas.restore()
    }
}
