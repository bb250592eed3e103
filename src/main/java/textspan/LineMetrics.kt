/*
 * Gives the pixel top and bottom of a layout line, with layout padding and extra line spacing
 * removed, so painted backgrounds hug the text.
 */
package textspan

import android.text.Layout

internal abstract class LineMetrics {
    companion object {

        fun getLineTopOffset(layout: Layout, line: Int): Int {
            val top = layout.getLineTop(line)
            return if (line == 0) {
                top - layout.topPadding
            } else {
                top
            }
        }

        /**
         * Trims the added spacing from every line except the last, and removes bottomPadding from
         * the last line only.
         */
        fun getLineBottomOffset(layout: Layout, line: Int): Int {
            var bottom = layout.getLineBottom(line)
            val isLastLine = line == layout.lineCount - 1
            var spacingAdd: Float = layout.spacingAdd
            val spacingMultiplier: Float = layout.spacingMultiplier
            if ((spacingAdd != 0.0f || spacingMultiplier != 1.0f) && !isLastLine) {
                if (spacingMultiplier != 1.0f) {
                    val lineTop = layout.getLineTop(line)
                    val nextLineTop = layout.getLineTop(line + 1)
                    // This finds the extra space the multiplier added. For a 30 px line step, a
                    // multiplier of 1.5 and spacingAdd of 0, it gives 30 - 30/1.5 = 10.
                    spacingAdd = (nextLineTop - lineTop) - ((nextLineTop - lineTop) - spacingAdd) / spacingMultiplier
                }
                // Truncating to Int can leave up to one pixel of rounding in the result.
                bottom = (bottom - spacingAdd).toInt()
            }
            return if (isLastLine) {
                bottom - layout.bottomPadding
            } else {
                bottom
            }
        }
    }
}
