// Stand-in for a UI library's window-insets listener and insets snapshot.
package app.media.bundle

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets

interface InsetsListener {
    fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot
}

/** Window insets; `impl.insetsOf(typeMask)` reads the insets of the WindowInsets.Type mask. */
class InsetsSnapshot(val insets: WindowInsets) {
    val impl = Impl()

    inner class Impl {
        fun insetsOf(typeMask: Int): Insets = insets.getInsets(typeMask)
    }

    fun bottomInset() = insets.getInsets(WindowInsets.Type.systemBars()).bottom
}
