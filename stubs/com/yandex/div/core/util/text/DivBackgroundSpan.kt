// Stand-in for the layout engine's text background span: a border (n) and a background (u).
package com.yandex.div.core.util.text

class DivBackgroundSpan(@JvmField val n: Border?, @JvmField val u: Background?) {
    class Border(val cornerRadiusDp: Float, val widthDp: Float, val color: Int)

    class Background(val color: Int)
}
