/*
 * Plain JUnit tests cover HistogramReporter, whose delegate here records each report as
 * name=duration/tag. With the default filter, a histogram is reported under its own name. When a
 * component name is given, it is reported again under that name as a prefix. A SelectorCallback
 * filter suppresses both reports, while any other HistogramFilter decides through its report
 * answer.
 */
package histogram

import callbacks.SelectorCallback
import histogramfilter.HistogramFilter
import org.junit.Assert.assertEquals
import org.junit.Test

class HistogramReporterTest {
    private val reports = ArrayList<String>()
    private val reporter = HistogramReporter(object : HistogramReporterDelegate {
        override fun reportDuration(histogramName: String, duration: Long, tag: String?) {
            reports.add("$histogramName=$duration/$tag")
        }
    })

    @Test
    fun defaultFilterReportsTheNameAndThePrefixedName() {
        reporter.reportHistogram("Div.Render", 12, tag = "t")
        // The third argument is the prefix: Gallery turns Div.Bind into Gallery.Div.Bind, and the
        // null tag prints as null.
        reporter.reportHistogram("Div.Bind", 5, "Gallery", null)
        assertEquals(listOf("Div.Render=12/t", "Div.Bind=5/null", "Gallery.Div.Bind=5/null"), reports)
    }

    @Test
    fun otherFilterKindsReportNothing() {
        // Passing a SelectorCallback as the filter stops both the plain and the prefixed report.
        reporter.reportHistogram("Div.Render", 12, "Gallery", "t", SelectorCallback(3))
        assertEquals(emptyList<String>(), reports)
    }

    @Test
    fun anyOtherFilterDecidesToo() {
        reporter.reportHistogram("Div.Bind", 5, "Gallery", null, object : HistogramFilter {
            override fun report(histogramName: String) = true
        })
        assertEquals(listOf("Div.Bind=5/null", "Gallery.Div.Bind=5/null"), reports)
    }
}
