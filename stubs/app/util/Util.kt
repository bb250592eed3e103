// Stand-in for a media library's utilities and its iteration-finished listener event.
package app.util

import core.FlagCollection

object Util {
    fun constrainValue(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}

fun interface IterationFinishedEvent { fun dispatchEvents(listener: Any?, events: FlagCollection) }
