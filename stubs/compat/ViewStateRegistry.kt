// Stand-in for the compat library's per-view animator map (read before a view's transition name is taken).
package compat

import android.view.View

object ViewStateRegistry {
    val animatorMap = HashMap<View, Any?>()
}
