// Stand-in for the layout engine's saved view state: per-block states by block id.
package state

class DivViewState(val blockStates: MutableMap<String, Any?> = HashMap())
