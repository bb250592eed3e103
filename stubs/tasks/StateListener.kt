// Stand-in for an enabled-state listener.
package tasks

fun interface StateListener { fun onEnabledChanged(enabled: Boolean) }
