// Stand-in for a layout engine's text-span binder: the view it binds for and the action binder it reaches.
package binding

import android.view.View

class TextSpanBinder(@JvmField val divView: Host, @JvmField val ownerView: View, @JvmField val targetView: View) {
    class Host(private val component: Component) {
        fun `getDiv2Component$div_release`() = component
    }

    class Component(@JvmField val actionBinder: ActionBinder)

    /** Runs a span's actions for the view that owns the text and the view it targets. */
    fun interface ActionBinder {
        fun handleActions(ownerView: View, targetView: View, actions: List<*>)
    }
}
