// Stand-in for a shadow-layout view's internals: a = set the blur radius, b = mark the shadow for redraw, c = redraw.
package net.orandja.shadowlayout

import android.content.Context
import android.widget.FrameLayout

class ShadowLayout(context: Context) : FrameLayout(context) {
    var shadow_radius = 10f
    var shadow_downscale = 1f
    var blurRadius = 0f
        private set
    var shadowDirty = false
        private set

    fun b() { shadowDirty = true }
    fun c() { if (shadowDirty) postInvalidate() }

    companion object {
        @JvmStatic fun a(layout: ShadowLayout, radius: Float) {
            layout.blurRadius = radius
            layout.shadowDirty = true
        }
    }
}
