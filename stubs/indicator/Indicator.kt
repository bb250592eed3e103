// Stand-in for a layout engine's page-indicator items, placement and style.
package indicator

import com.bumptech.glide.f_2

enum class AnimationType { SCALE, WORM, SLIDER }

class CircleParams(val radius: Float)

class CircleItem(private val color: Int, val params: CircleParams) : f_2() {
    override fun color() = color
}

class RoundedRectParams(val width: Float, val height: Float, val cornerRadius: Float)

class RoundedRectItem(
    private val color: Int, val params: RoundedRectParams, val strokeWidth: Float?, val strokeColor: Int?
) : f_2() {
    override fun color() = color
}

interface PlacementStyle

class FixedPlacement(val spacing: Float) : PlacementStyle

class StretchedPlacement(val spacing: Float, val maxVisibleItems: Int) : PlacementStyle

class IndicatorStyle(
    val animation: AnimationType, val active: f_2, val inactive: f_2, val minimum: f_2, val placement: PlacementStyle
)
