// Stand-in for the layout engine's host view, its release visitor and the visibility tracker.
package divview

import android.content.Context
import android.view.View
import android.widget.FrameLayout

fun interface ReleaseViewVisitor {
    fun release(view: View)
}

class DivHostView(context: Context, val releaseViewVisitor: ReleaseViewVisitor) : FrameLayout(context)

class VisibilityTracker {
    var dispatchScheduled = false
}
