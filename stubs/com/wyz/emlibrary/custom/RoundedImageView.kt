// Stand-in for EMLibrary's RoundedImageView: an image view clipped to rounded corners.
package com.wyz.emlibrary.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /** Corner radius in px; 0 draws square corners. */
    var cornerRadius = 0f
        set(value) { field = value; invalidate() }
    private val clip = Path()

    override fun onDraw(canvas: Canvas) {
        if (cornerRadius > 0f) {
            clip.reset()
            clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.clipPath(clip)
        }
        super.onDraw(canvas)
    }
}
