// Stand-in for an immutable list of a collections library.
package collect

class RegularImmutableSequence<out T>(private val items: List<T>) : AbstractList<T>() {
    val count: Int get() = items.size
    override val size: Int get() = items.size
    override fun get(index: Int): T = items[index]

    companion object { @JvmField val EMPTY = RegularImmutableSequence<Nothing>(emptyList()) }
}
