// Stand-in for the layout engine's histogram filters.
package histogramfilter

import callbacks.SelectorCallback

interface HistogramFilter {
    /** Whether the histogram of this name is reported. */
    fun report(histogramName: String): Boolean
}

object HistogramFilters {
    /** Kind 13 of the selector callback is the filter that lets every report through. */
    @JvmField
    val defaultFilter: HistogramFilter = SelectorCallback(13)
}
