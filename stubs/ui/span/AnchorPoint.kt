// Stand-in for the layout engine's vertical anchor of an image span.
package ui.span

enum class AnchorPoint { BASELINE, BOTTOM }
