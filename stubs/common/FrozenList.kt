// Stand-in for a collections library's immutable list.
package common

import java.util.Collections

object FrozenList {
    /** An unmodifiable copy of the items, in their iteration order. */
    @JvmStatic
    fun copyOf(items: Collection<*>?): List<Any?> = Collections.unmodifiableList(ArrayList<Any?>(items!!))
}
