// Stand-in for a media player's flag set, looper event handler and timestamp adjuster.
package core

import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray

/** A set of flags; `flagAt(i)` is the i-th set flag. */
class FlagCollection(val flags: SparseBooleanArray) {
    fun flagAt(index: Int) = flags.keyAt(index)
}

/** Posts tasks to a looper's thread. */
class LooperEventHandler(looper: Looper) {
    private val handler = Handler(looper)

    fun post(task: Runnable) = handler.post(task)
}

class TimestampShifter
