// Stand-in for an architecture-library function interface.
package arch

fun interface Function<I, O> { fun apply(input: I): O }
