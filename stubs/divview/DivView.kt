// Stand-in for the layout engine's root view: a view that keeps the current state of its blocks.
package divview

import android.content.Context
import android.widget.FrameLayout
import state.DivViewState

open class DivView(context: Context) : FrameLayout(context) {
    var currentState: DivViewState? = null
}
