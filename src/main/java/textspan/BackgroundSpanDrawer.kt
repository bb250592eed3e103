/*
 * Paints background and border shapes behind each DivBackgroundSpan in spans, using positions
 * taken from the Layout the text was laid out with. A span on one line gets one rectangle. A span
 * across lines is split into a first-line piece, full middle lines and a last-line piece, and only
 * the outer corners get radii. The vertical bounds come from LineMetrics, which trims padding and
 * extra spacing. The two SpanLineMetrics objects are created lazily and reused for every later
 * draw.
 */
package textspan

import android.graphics.Canvas
import android.text.Layout
import android.text.Spanned
import android.view.View
import androidx.appcompat.widget.m3_2
import com.yandex.div.core.util.text.DivBackgroundSpan
import divview.DivView
import expr.ExpressionResolver

internal class BackgroundSpanDrawer(view: DivView, private val resolver: ExpressionResolver) {

    /**
     * Spans are drawn in list order, so later ones paint over earlier ones that overlap.
     */
    val spans = ArrayList<DivBackgroundSpan>()
    private val view: View = view
    /**
     * lazy creates each metrics object at most once, and only when a span of that shape is first
     * drawn.
     */
    private val singleLineMetrics = lazy { SpanLineMetrics(view, resolver, LINE_METRICS_SINGLE_LINE) }
    private val multiLineMetrics = lazy { SpanLineMetrics(view, resolver, LINE_METRICS_MULTI_LINE) }

    fun drawSpans(canvas: Canvas, text: Spanned, layout: Layout) {
        for (span in spans) {
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            val startLine = layout.getLineForOffset(spanStart)
            val endLine = layout.getLineForOffset(spanEnd)

            // Horizontal positions are truncated to whole pixels.
            val spanStartPixels = layout.getPrimaryHorizontal(spanStart).toInt()
            val spanEndPixels = layout.getPrimaryHorizontal(spanEnd).toInt()
            // Only the choice of metrics object carries the one-line or multi-line decision,
            // through its type field, into the when below.
            val metrics = if (startLine == endLine) singleLineMetrics.value else multiLineMetrics.value
            val border = span.n
            val background = span.u

            when (metrics.type) {
                LINE_METRICS_SINGLE_LINE -> {
                    val top = LineMetrics.getLineTopOffset(layout, startLine)
                    val bottom = LineMetrics.getLineBottomOffset(layout, startLine)

                    // In right-to-left text the end offset can lie left of the start, so min and
                    // max keep the rectangle well formed. For example, a start at 120 and an end
                    // at 40 give a left of 40 and a right of 120.
                    val left = minOf(spanStartPixels, spanEndPixels)
                    val right = maxOf(spanStartPixels, spanEndPixels)

                    val divBorderDrawer = m3_2(
                        metrics.view.resources.displayMetrics,
                        border,
                        background,
                        canvas,
                        metrics.resolver
                    )
                    divBorderDrawer.a(
                        divBorderDrawer.g,
                        left.toFloat(),
                        top.toFloat(),
                        right.toFloat(),
                        bottom.toFloat()
                    )
                }
                LINE_METRICS_MULTI_LINE -> {
                    // The start line's direction decides which edge the first and last pieces run
                    // to.
                    val paragraphDirection = layout.getParagraphDirection(startLine)
                    val startLineTop = LineMetrics.getLineTopOffset(layout, startLine)
                    val startLineBottom = LineMetrics.getLineBottomOffset(layout, startLine)

                    // First line drawing (from spanStartPixels to the line end)
                    val startRight = if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT) {
                        // In right-to-left text, the first piece runs from the span start leftward
                        // to the line's left edge.
                        layout.getLineLeft(startLine).toInt()
                    } else {
                        layout.getLineRight(startLine).toInt()
                    }

                    val divBorderDrawer = m3_2(
                        metrics.view.resources.displayMetrics,
                        border,
                        background,
                        canvas,
                        metrics.resolver
                    )
                    // The first line keeps only the left corner radii
                    val startRadii = FloatArray(8)
                    val borderRadii = divBorderDrawer.g
                    if (borderRadii != null) {
                        // Entries 0, 1, 6 and 7 of g are copied, and the rest stay 0.
                        startRadii[0] = borderRadii[0]
                        startRadii[1] = borderRadii[1]
                        startRadii[6] = borderRadii[6]
                        startRadii[7] = borderRadii[7]
                    }
                    divBorderDrawer.a(
                        startRadii,
                        spanStartPixels.toFloat(),
                        startLineTop.toFloat(),
                        startRight.toFloat(),
                        startLineBottom.toFloat()
                    )

                    // Mid-line drawing
                    for (lineNumber in startLine + 1 until endLine) {
                        // Middle lines are painted edge to edge with all-zero radii. When the span
                        // covers exactly two lines this loop does not run.
                        val midLineTop = LineMetrics.getLineTopOffset(layout, lineNumber)
                        val midLineBottom = LineMetrics.getLineBottomOffset(layout, lineNumber)

                        val midLineLeft = layout.getLineLeft(lineNumber).toInt()
                        val midLineRight = layout.getLineRight(lineNumber).toInt()

                        divBorderDrawer.a(
                            FloatArray(8),
                            midLineLeft.toFloat(),
                            midLineTop.toFloat(),
                            midLineRight.toFloat(),
                            midLineBottom.toFloat()
                        )
                    }

                    // Last line drawing (from the line start to spanEndPixels)
                    val endLineLeft = if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT) {
                        // In right-to-left text, the last piece starts at the line's right edge.
                        layout.getLineRight(endLine).toInt()
                    } else {
                        layout.getLineLeft(endLine).toInt()
                    }
                    val endLineBottom = LineMetrics.getLineBottomOffset(layout, endLine)
                    val endLineTop = LineMetrics.getLineTopOffset(layout, endLine)

                    // The last line keeps only the right corner radii
                    val endRadii = FloatArray(8)
                    val endBorderRadii = divBorderDrawer.g
                    if (endBorderRadii != null) {
                        // Only entries 2 through 5 are kept, so the last piece mirrors the first.
                        endRadii[2] = endBorderRadii[2]
                        endRadii[3] = endBorderRadii[3]
                        endRadii[4] = endBorderRadii[4]
                        endRadii[5] = endBorderRadii[5]
                    }
                    divBorderDrawer.a(
                        endRadii,
                        endLineLeft.toFloat(),
                        endLineTop.toFloat(),
                        spanEndPixels.toFloat(),
                        endLineBottom.toFloat()
                    )
                }
            }
        }
    }

    companion object {
        /**
         * These values only need to differ, because they are compared against metrics.type.
         */
        private const val LINE_METRICS_SINGLE_LINE = 1
        private const val LINE_METRICS_MULTI_LINE = 0
    }
}
