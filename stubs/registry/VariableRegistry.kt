// Stand-in for the layout engine's variable registry and scope (name-change listeners).
package registry

class VariableRegistry {
    val changeListeners = ArrayList<(String) -> Unit>()
}

class VariableScope {
    val changeListeners = ArrayList<(String) -> Unit>()
}
