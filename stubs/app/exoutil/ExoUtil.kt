// Stand-in for a media player's utilities and its listener event.
package app.exoutil

object ExoUtil {
    fun constrainValue(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}

fun interface ExoListenerEvent { fun invoke(listener: Any?) }
