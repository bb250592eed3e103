/*
 * Applies shadow changes to a layout: kind 0 divides the radius by the new value, for example 10 /
 * 2 gives 5, kind 1 divides the value by the downscale, and other kinds refresh via b() then c().
 */
package app.shadow

import net.orandja.shadowlayout.ShadowLayout

class ShadowUpdater(
    private val layout: ShadowLayout,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0, 1 -> {
                val v = (p1 as Number).toFloat()
                when (kind) {
                    0 -> {
                        ShadowLayout.a(layout, layout.shadow_radius / v)
                        layout.c()
                    }
                    else -> ShadowLayout.a(layout, v / layout.shadow_downscale)
                }
            }
            else -> invoke(p1 as Boolean)
        }
        return Unit
    }

    operator fun invoke(enabled: Boolean) {
        layout.b()
        layout.c()
    }
}
