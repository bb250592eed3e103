// Stand-in for a collections library's list view over part of an int array.
package primitives

class IntArrayAsList(private val array: IntArray, private val start: Int, private val end: Int) : AbstractList<Int>() {
    override val size: Int get() = end - start
    /**
     * Does not check index, so an index past size reads array elements beyond the slice's end,
     * where the library's view throws IndexOutOfBoundsException.
     */
    override fun get(index: Int): Int = array[start + index]
}
