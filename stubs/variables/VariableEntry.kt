// Stand-in for the layout engine's variable entry.
package variables

class VariableEntry(private val name: String, var value: Any? = null) {
    fun name(): String = name
}
