/*
 * A text view whose glyphs are painted with a vertical linear gradient between two color
 * resources. The gradient is rebuilt on every layout pass, so it always spans the current height.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.duty.deviceclean.phonesto.R

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs, 0) {

    /**
     * These hold color resource ids, not color values, and are resolved with getColor in onLayout.
     * While both stay black the text paints solid black. A change takes effect at the next layout.
     */
    var startColor: Int = R.color.black
    var endColor: Int = R.color.black

    /**
     * The shader runs from y=0 to the view's height, with CLAMP holding the end colors outside
     * that span. For example, at a height of 48 the start color sits at the top edge and the end
     * color at y=48.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val height = getHeight()

        val  shader = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            intArrayOf(
                    resources.getColor(startColor, null),
                    resources.getColor(endColor, null)
            ),
            null,
            Shader.TileMode.CLAMP
        )

        paint.shader = shader
    }
}
