// Stand-in for a collections library's range bound.
package bounds

class RangeEnd(val value: Comparable<*>?, val closed: Boolean)
