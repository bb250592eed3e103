// Stand-in for a multi-kind callback class (obfuscated merge); as a histogram filter only its kind is read.
package callbacks

import histogramfilter.HistogramFilter

class SelectorCallback(@JvmField val type: Int) : HistogramFilter
