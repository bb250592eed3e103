// Stand-in for a multi-kind callback class (obfuscated merge); as a histogram filter, kind 13 lets every report through.
package callbacks

import histogramfilter.HistogramFilter

class SelectorCallback(@JvmField val type: Int) : HistogramFilter {
    override fun report(histogramName: String) = type == 13
}
