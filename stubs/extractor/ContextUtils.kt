// Stand-in for a media player's string helper.
package extractor

object ContextUtils {
    @JvmStatic
    fun concat(prefix: String, value: String?): String = prefix + value
}
