// Stand-in for the layout engine's assertion helper.
package validation

object Validator {
    @JvmStatic
    fun failNotEqual(expected: Long, actual: Long, message: String?): Nothing =
        throw AssertionError("${message ?: "values differ"}: expected $expected, got $actual")
}
