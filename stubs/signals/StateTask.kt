// Stand-in for a media player's task delivering a DRM session acquisition with its state.
package signals

import android.util.Pair
import playback.EventForwarder
import playback.SourceList
import source.PeriodId

class StateTask(val holder: EventForwarder, val key: Pair<Int, PeriodId?>, val state: Int, val event: Int) : Runnable {
    override fun run() {
        (holder.secondary as SourceList).drmListener.onDrmSessionAcquired(key.first, key.second, state)
    }
}
