/*
 * Runs BackgroundSpanDrawer over a hand-built Layout and a Canvas that records the bounds of every
 * path it is given, then compares those rectangles with the span's character range. Because the
 * geometry is fixed, each expected rectangle can be worked out by hand: x is the line's left edge
 * plus 5 px per character, and y runs from the line's top to the next line's top.
 */
package textspan

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import com.yandex.div.core.util.text.DivBackgroundSpan
import divview.DivView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackgroundSpanDrawerTest {
    // Three 10 px lines of 10 characters, 5 px each, starting at the given left edges.
    private fun layout(lefts: IntArray) = object : Layout("x".repeat(30), TextPaint(), 100, Alignment.ALIGN_NORMAL, 1f, 0f) {
        override fun getLineCount() = 3
        override fun getLineTop(line: Int) = line * 10
        override fun getLineDescent(line: Int) = 2
        override fun getLineStart(line: Int) = line * 10
        override fun getParagraphDirection(line: Int) = DIR_LEFT_TO_RIGHT
        override fun getLineContainsTab(line: Int) = false
        override fun getLineDirections(line: Int): Directions? = null
        override fun getTopPadding() = 0
        override fun getBottomPadding() = 0
        override fun getEllipsisStart(line: Int) = 0
        override fun getEllipsisCount(line: Int) = 0
        override fun getLineForOffset(offset: Int) = minOf(offset / 10, 2)
        override fun getPrimaryHorizontal(offset: Int) = lefts[getLineForOffset(offset)] + offset % 10 * 5f
        override fun getLineLeft(line: Int) = lefts[line].toFloat()
        override fun getLineRight(line: Int) = lefts[line] + 50f
    }

    private fun draw(start: Int, end: Int, lefts: IntArray): List<RectF> {
        val rects = ArrayList<RectF>()
        val canvas = object : Canvas() {
            override fun drawPath(path: Path, paint: Paint) {
                // Records one rectangle per drawPath call, so the list length is the number of
                // paths drawn.
                rects.add(RectF().also { path.computeBounds(it, true) })
            }
        }
        val text = SpannableString("x".repeat(30))
        val drawer = BackgroundSpanDrawer(DivView(RuntimeEnvironment.getApplication())) { null }
        val span = DivBackgroundSpan(null, DivBackgroundSpan.Background(0xFF00FF00.toInt()))
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        drawer.spans.add(span)
        drawer.drawSpans(canvas, text, layout(lefts))
        return rects
    }

    @Test
    fun singleLineSpanFillsItsRange() {
        assertEquals(listOf(RectF(10f, 0f, 30f, 10f)), draw(2, 6, intArrayOf(0, 0, 0)))
    }

    @Test
    fun multiLineSpanFillsFirstMiddleAndLastLine() {
        assertEquals(
            listOf(RectF(20f, 0f, 50f, 10f), RectF(4f, 10f, 54f, 20f), RectF(8f, 20f, 23f, 30f)),
            draw(4, 23, intArrayOf(0, 4, 8))
        )
    }
}
