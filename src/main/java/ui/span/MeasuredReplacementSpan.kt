/*
 * Base for replacement spans that report width and line metrics through measureSpan. Before
 * Android P, for a span at text index 0, getSize first zeroes the supplied metrics. Subclasses
 * then grow the metrics from zero instead of from the incoming values.
 */
package ui.span

import android.graphics.Paint
import android.os.Build
import android.text.style.ReplacementSpan

abstract class MeasuredReplacementSpan : ReplacementSpan() {

    abstract fun measureSpan(paint: Paint, text: CharSequence, fm: Paint.FontMetricsInt?): Int

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        if (fm != null && start == 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            fm.top = 0
            fm.ascent = 0
            fm.bottom = 0
            fm.descent = 0
            fm.leading = 0
        }
        return measureSpan(paint, text, fm)
    }
}
