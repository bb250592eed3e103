/*
 * Rebuilds the whole picture on every draw from its current fields: it insets the bounds for the
 * shadow, builds the rounded path, picks a gradient shader or a solid colour, fills, then strokes
 * inside the fill. Setting colours, direction or stroke invalidates at once; radii and the shadow
 * fields don't, so callers change those and then call onRadiiChanged or invalidateSelf. The
 * paint's shadow layer is set only by clone, and hostView and layoutListener are kept for the view
 * that shows the shape.
 */
package shape

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.abs

/**
 * A view background: a rounded rectangle (radii as TL, TR, BR, BL x/y pairs in px) filled with one
 * colour or a linear gradient along [direction], with an optional stroke and a shadow under the
 * fill (the fill [paint]'s shadow layer, drawn inside the bounds).
 */
class GradientShape : Drawable(), Cloneable {
    /**
     * One entry gives a solid colour, two or more give a gradient with the colours evenly spaced
     * (positions are null); an empty array draws colour 0, transparent.
     */
    var colors = intArrayOf(0)
        set(value) { field = value; invalidateSelf() }
    /**
     * Edited in place with no setter, hence onRadiiChanged.
     */
    val radii = FloatArray(8)
    var direction = GradientDirection.TOP
        set(value) { field = value; invalidateSelf() }
    var strokeWidth = 0f
        set(value) { field = value; invalidateSelf() }
    var strokeColor = 0
        set(value) { field = value; invalidateSelf() }
    /**
     * In draw, these fields only reserve room around the fill; the blur itself comes from the
     * paint's shadow layer.
     */
    var shadowColor = 0
    var shadowRadius = 0f
    var shadowDx = 0f
    var shadowDy = 0f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    lateinit var hostView: View
    /**
     * For a view to register, so the shape redraws when that view's layout changes.
     */
    val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> invalidateSelf() }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()
    private val path = Path()

    fun onRadiiChanged() = invalidateSelf()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Bounds of 100 by 100 with shadowRadius 4 and shadowDx 2 move left and right in by 6 and
        // top and bottom by 4, leaving room for the offset blur.
        if (shadowRadius > 0f) rect.inset(shadowRadius + abs(shadowDx), shadowRadius + abs(shadowDy))
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        paint.style = Paint.Style.FILL
        if (colors.size > 1) {
            // Start and end sit on one edge of the inset rect, so the gradient is purely vertical
            // or horizontal; it is rebuilt every draw to follow the current size.
            val (x0, y0, x1, y1) = when (direction) {
                GradientDirection.TOP -> floatArrayOf(rect.left, rect.top, rect.left, rect.bottom)
                GradientDirection.BOTTOM -> floatArrayOf(rect.left, rect.bottom, rect.left, rect.top)
                GradientDirection.LEFT -> floatArrayOf(rect.left, rect.top, rect.right, rect.top)
                GradientDirection.RIGHT -> floatArrayOf(rect.right, rect.top, rect.left, rect.top)
            }
            paint.shader = LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP)
        } else {
            // Clearing the shader matters, because a gradient left from an earlier draw would
            // otherwise paint instead of paint.color.
            paint.shader = null
            paint.color = colors.firstOrNull() ?: 0
        }
        canvas.drawPath(path, paint)
        if (strokeWidth > 0f) {
            // The stroke is centred on the edge, so the path is inset by half its width.
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = strokeColor
            path.reset()
            // A stroke of 4 insets the rect by 2 on each side, so the outer edge of the line lands
            // on the fill's edge; the same radii are reused on the smaller rect.
            rect.inset(strokeWidth / 2, strokeWidth / 2)
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, strokePaint)
        }
    }

    /** The rounded outline, for shadows and for views that clip to it. */
    override fun getOutline(outline: Outline) {
        path.reset()
        // Uses the full bounds rather than the shadow-inset rect, so the outline is larger than
        // the fill when a shadow is set.
        path.addRoundRect(RectF(bounds), radii, Path.Direction.CW)
        outline.setPath(path)
    }

    /**
     * colors and radii go into new arrays, so later edits to either shape don't reach the other;
     * the copy's paint gets its shadow layer from the copied fields.
     */
    public override fun clone(): GradientShape = GradientShape().also {
        it.colors = colors.copyOf()
        radii.copyInto(it.radii)
        it.direction = direction
        it.strokeWidth = strokeWidth
        it.strokeColor = strokeColor
        it.shadowColor = shadowColor
        it.shadowRadius = shadowRadius
        it.shadowDx = shadowDx
        it.shadowDy = shadowDy
        it.paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor)
        // The host view is shared rather than copied, and only when it was set; the clone keeps
        // its own layoutListener.
        if (::hostView.isInitialized) it.hostView = hostView
    }

    /**
     * Alpha goes to both paints, so the fill and the stroke fade together.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        @JvmStatic
        fun createDefault() = GradientShape()
    }
}
