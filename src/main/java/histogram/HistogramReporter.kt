package histogram

import callbacks.SelectorCallback
import histogramfilter.HistogramFilter
import histogramfilter.HistogramFilters

class HistogramReporter(
    private val histogramReporterDelegate: HistogramReporterDelegate
) {

    fun reportHistogram(
        histogramName: String,
        value: Long,
        prefix: String? = null,
        tag: String?,
        filter: HistogramFilter = HistogramFilters.defaultFilter
    ) {
        // Only filter variant 13 lets the report through
        val filterApply = (filter as SelectorCallback).type == 13
        if (filterApply) {
            histogramReporterDelegate.reportDuration(histogramName, value, tag)
        }

        if (prefix != null) {
            val prefixedName = "$prefix.$histogramName"
            if (filterApply) {
                histogramReporterDelegate.reportDuration(prefixedName, value, tag)
            }
        }
    }
}
