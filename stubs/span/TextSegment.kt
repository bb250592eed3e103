// Stand-in for a layout engine's text segment (a span's box, accessibility type, description and click data).
package span

class TextSegment(
    val left: Float, val top: Float, val right: Float, val bottom: Float,
    val accessibilityType: CharSequence?, val contentDescription: CharSequence?, val objectClickable: Clickable?
) {
    /** What a click on the segment runs: `n` its span binder, `u` its actions (obfuscated names kept). */
    class Clickable(@JvmField val n: Any?, @JvmField val u: Any?)
}
