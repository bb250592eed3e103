// Stand-in for the fragment library's transition helpers (view names, animator registry).
package compat

import android.view.View

object ViewNames {
    fun transitionName(view: View): String? = view.transitionName
}

object ViewStateRegistry {
    val animatorMap = HashMap<View, Any?>()
}
