/*
 * Shows an image scaled to cover the view, centred horizontally but pinned to the top, so any
 * overflow is cut from the bottom. setFrame builds the scale-and-shift matrix each time the frame
 * is set. onDraw applies that matrix together with the padding. onMeasure sets the height from the
 * measured width and the image's aspect ratio.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class TopCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {
    init {
        // The matrix set in setFrame is only drawn with the MATRIX scale type.
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onDraw(canvas: Canvas) {
        val drawable = drawable ?: return
        val matrix = imageMatrix
        // With no matrix and no top or left padding the drawable is drawn directly. Otherwise the
        // canvas is clipped, shifted and then restored to its earlier save count.
        if (matrix == null && paddingTop == 0 && paddingLeft == 0) {
            drawable.draw(canvas)
        } else {
            val saveCount = canvas.saveCount
            canvas.save()
            if (cropToPadding) {
                val scrollX = scrollX
                val scrollY = scrollY
                canvas.clipRect(
                    scrollX + paddingLeft,
                    scrollY + paddingTop,
                    scrollX + right - left - paddingRight,
                    scrollY + bottom - top - paddingBottom
                )
            }
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

            matrix?.let {
                canvas.concat(it)
            }
            drawable.draw(canvas)
            canvas.restoreToCount(saveCount)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawable?.let {
            val width = measuredWidth
            // The height follows the drawable's aspect ratio, rounded up: width 1080 with a 400 x
            // 300 image gives ceil(1080 * 300 / 400) = 810.
            val height = ceil((width * it.intrinsicHeight).toDouble() / it.intrinsicWidth).toInt()
            setMeasuredDimension(width, height)
        }
    }

    override fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean {
        // Without a drawable there is no matrix to build, so only the default framing runs.
        val d = drawable ?: return super.setFrame(left, top, right, bottom)

        val matrix = imageMatrix
        val innerWidth = right - left - paddingLeft - paddingRight
        val innerHeight = bottom - top - paddingTop - paddingBottom

        val dw = d.intrinsicWidth
        val dh = d.intrinsicHeight
        // The larger of the two fitting scales is chosen so the image covers both sides. An 800 x
        // 200 image in a 1000 x 500 box compares 400000 with 200000 and scales by 500 / 200 = 2.5.
        val scale: Float = if (dw * innerHeight > innerWidth * dh) {
            innerHeight / dh.toFloat()
        } else {
            innerWidth / dw.toFloat()
        }
        // The horizontal shift centres the scaled image, and the added 0.5 rounds it. In that
        // example (1000 - 2000) * 0.5 + 0.5 gives -499. No vertical shift is applied, which keeps
        // the top edge in place.
        val dx = ((innerWidth - dw * scale) * 0.5f + 0.5f).toInt().toFloat()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, 0F)
        imageMatrix = matrix

        return super.setFrame(left, top, right, bottom)
    }
}
