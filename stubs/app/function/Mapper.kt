// Stand-in for a functional mapping interface.
package app.function

fun interface Mapper { fun apply(input: Any?): Any? }
