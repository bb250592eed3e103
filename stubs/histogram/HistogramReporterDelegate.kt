// Stand-in for the layout engine's histogram sink.
package histogram

interface HistogramReporterDelegate {
    fun reportDuration(histogramName: String, duration: Long, tag: String?)
}
