// Stand-in for Material's CircularProgressIndicator: a ring that shows progress of max, or spins while indeterminate.
package com.google.android.material.progressindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar

class CircularProgressIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    /**
     * The stroke is a fixed 4 dp and the colours below are fixed, whereas Material's indicator
     * takes its thickness and colours from its attributes and theme.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        oval.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        if (isIndeterminate) {
            paint.color = 0xFF2F6BFF.toInt()
            val start = (drawingTime % 1000L) * 360f / 1000f
            canvas.drawArc(oval, start, 270f, false, paint)
            postInvalidateOnAnimation()
            return
        }
        paint.color = 0x33FFFFFF
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.WHITE
        if (max > 0) canvas.drawArc(oval, -90f, 360f * progress / max, false, paint)
    }
}
