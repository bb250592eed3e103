// Stand-in for a layout engine's expression resolver and resolvable values.
package expr

/** Resolves the variables that expressions read. */
fun interface ExpressionResolver {
    fun variable(name: String): Any?
}

/** A spec value: a constant, or (from [variable]) the resolver's current value of a variable. */
open class ResolvableValue(private val constant: Any?, private val variable: String? = null) {
    fun evaluate(resolver: ExpressionResolver): Any? = if (variable != null) resolver.variable(variable) else constant
}
