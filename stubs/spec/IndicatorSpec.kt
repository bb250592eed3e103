// Stand-in for a layout engine's page-indicator spec: shapes, sizes, colours, animation and placement.
package spec

import expr.ResolvableValue

enum class SizeUnit { DP, SP, PX }

enum class IndicatorAnimation { SCALE, WORM, SLIDER }

/** A size: [value] in [unit]. */
class DimensionSpec(val value: ResolvableValue, val unit: SizeUnit = SizeUnit.DP)

class StrokeSpec(val color: ResolvableValue?, val unit: ResolvableValue?, val width: ResolvableValue?)

class RoundedRectSpec(
    val color: ResolvableValue?, val width: DimensionSpec, val height: DimensionSpec, val cornerRadius: DimensionSpec,
    val stroke: StrokeSpec?
)

class CircleSpec(val radius: DimensionSpec)

class RoundedRectShape(val rect: RoundedRectSpec)

class CircleShape(val circle: CircleSpec)

class SpacingSpec(val spacing: DimensionSpec)

class DefaultPlacement(val spec: SpacingSpec)

class StretchSpec(val itemSpacing: DimensionSpec, val maxVisibleItems: ResolvableValue)

class StretchPlacement(val spec: StretchSpec)

/** [shape] is a RoundedRectShape or a CircleShape; [placement] a DefaultPlacement, a StretchPlacement or null. */
class IndicatorSpec(
    val activeColor: ResolvableValue, val activeShape: RoundedRectSpec?, val activeItemSize: ResolvableValue,
    val animation: ResolvableValue, val inactiveColor: ResolvableValue, val inactiveShape: RoundedRectSpec?,
    val minimumItemSize: ResolvableValue, val minimumShape: RoundedRectSpec?, val placement: Any?, val shape: Any,
    val spaceBetweenCenters: DimensionSpec
)
