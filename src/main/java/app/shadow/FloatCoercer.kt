/*
 * Clamps numeric shadow values: mode 0 into 0 to 25, mode 1 to at least 0.1, and any other mode to
 * at least 0.
 */
package app.shadow

class FloatCoercer(private val mode: Int) : (Any?) -> Any? {

    companion object {
        val RADIUS_CLAMP = FloatCoercer(0)
        val DOWNSCALE_CLAMP = FloatCoercer(1)
        val NON_NEGATIVE_CLAMP = FloatCoercer(2)
    }

    override fun invoke(p1: Any?): Any? {
        // Null or non-number input throws at this cast.
        val f = (p1 as Number).toFloat()
        return coerce(f)
    }

    private fun coerce(v: Float): Float {
        return when (mode) {
            0 -> v.coerceIn(0f, 25f)      // RADIUS_CLAMP
            1 -> v.coerceAtLeast(0.1f)    // DOWNSCALE_CLAMP
            else -> v.coerceAtLeast(0f)    // NON_NEGATIVE_CLAMP
        }
    }
}
