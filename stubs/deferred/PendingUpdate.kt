// Stand-in for the layout engine's deferred state update.
package deferred

class PendingUpdate(var state: Any?, private val apply: (Any?, Boolean) -> Unit) {
    var pending = false
    fun update(state: Any?, temporary: Boolean) = apply(state, temporary)
}
