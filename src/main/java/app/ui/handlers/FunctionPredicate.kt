/*
 * Adapts a one-argument function to a Java Predicate, usable with removeIf.
 */
package app.ui.handlers

import java.util.function.Predicate

class FunctionPredicate(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Predicate<Any?> {

    // Every kind delegates to the wrapped function
    override fun test(t: Any?): Boolean {
        when (kind) {
            0 -> {
                // The result must be a Boolean; any other value throws ClassCastException.
                return function.invoke(t) as Boolean
            }

            1 -> {
                return function.invoke(t) as Boolean
            }

            else -> {
                return function.invoke(t) as Boolean
            }
        }
    }
}
