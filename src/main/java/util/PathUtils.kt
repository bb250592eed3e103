/*
 * Joins strings with no separator; a null part comes out as the text "null".
 */
package util

object PathUtils {
    /** The parts written one after another, as string concatenation would. */
    fun join(vararg parts: String?): String = parts.joinToString("")
}
