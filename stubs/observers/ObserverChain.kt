// Stand-in for the layout engine's observer list, its snapshot iterator and subscriptions.
package observers

class ObserverChain {
    val items = ArrayList<() -> Any?>()
    fun add(observer: () -> Any?) { items.add(observer) }
}

/** Iterates a snapshot, so observers may change the chain while it runs. */
class ObserverChainIterator(chain: ObserverChain) : Iterator<() -> Any?> by chain.items.toList().iterator()

fun interface Subscription {
    fun close()
}
