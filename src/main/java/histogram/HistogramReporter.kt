/*
 * Forwards a histogram value to the delegate when the filter allows the name. When a prefix is
 * given, the value is also reported under "prefix.name".
 */
package histogram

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
        // The filter decides whether the report goes through
        val allowed = filter.report(histogramName)
        // The filter is consulted once, with the unprefixed name, and that one result also decides
        // the prefixed report.
        if (allowed) {
            histogramReporterDelegate.reportDuration(histogramName, value, tag)
        }

        if (prefix != null) {
            val prefixedName = "$prefix.$histogramName"
            if (allowed) {
                histogramReporterDelegate.reportDuration(prefixedName, value, tag)
            }
        }
    }
}
