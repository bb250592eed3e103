// Stand-in for the layout engine's variable dependency tracker.
package tracking

import observers.ObserverChain

class VariableTracker {
    val dependents = HashMap<String, MutableSet<String>>()
    val cache = HashMap<String, Any?>()
    val observers = HashMap<String, ObserverChain>()
}
