// Stand-in for a compiled-in string helper (format with the first count arguments).
package utils

object ContextUtils {
    fun formatString(args: Array<out Any?>, count: Int, format: String, call: String): String =
        String.format(format, *args.copyOf(count))
}
