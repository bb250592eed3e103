// Stand-in for a layout engine's value and list validators.
package checks

fun interface Predicate { fun isValid(o: Any?): Boolean }

fun interface Filter { fun isValid(o: Any?): Boolean }

fun interface ListValidator { fun isValid(list: List<Any?>): Boolean }
