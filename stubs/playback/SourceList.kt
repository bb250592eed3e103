// Stand-in for a media player's playlist of sources, its event tasks and its listener.
package playback

import android.util.Pair
import core.LooperEventHandler
import counters.DecodeStats
import drm.DrmEventListener
import source.LoadData
import source.LoadInfo
import source.PeriodId
import source.SourceEventListener

/** What the event tasks read from the forwarder that made them: its target (the source list or listener). */
interface EventForwarder {
    val secondary: Any?
}

/** The listeners of a playlist, called on [eventHandler]'s thread. */
class SourceList(val eventHandler: LooperEventHandler, val sourceListener: SourceEventListener, val drmListener: DrmEventListener)

/** One child source of a concatenation: its uid, first window in the whole timeline and the periods in use. */
class SourceHolder(val uid: Any, val firstWindowIndex: Int) {
    val activePeriods = ArrayList<PeriodId>()
}

interface PlaybackEventListener {
    fun onDecoderEnabled(stats: DecodeStats)
}

/** Delivers a DRM event (0 keys loaded, 1 restored, 2 removed, 3 session released) for the mapped window and period. */
class DrmEventTask(val holder: EventForwarder, val key: Pair<Int, PeriodId?>, val event: Int) : Runnable {
    override fun run() {
        val listener = (holder.secondary as SourceList).drmListener
        when (event) {
            0 -> listener.onDrmKeysLoaded(key.first, key.second)
            1 -> listener.onDrmKeysRestored(key.first, key.second)
            2 -> listener.onDrmKeysRemoved(key.first, key.second)
            else -> listener.onDrmSessionReleased(key.first, key.second)
        }
    }
}

/** Delivers a load event (0 started, 1 completed, 2 canceled) for the mapped window and period. */
class LoadEventTask(
    val holder: EventForwarder, val key: Pair<Int, PeriodId?>, val loadInfo: LoadInfo?, val loadData: LoadData?,
    val event: Int
) : Runnable {
    override fun run() {
        val listener = (holder.secondary as SourceList).sourceListener
        when (event) {
            0 -> listener.onLoadStarted(key.first, key.second, loadInfo, loadData)
            1 -> listener.onLoadCompleted(key.first, key.second, loadInfo, loadData)
            else -> listener.onLoadCanceled(key.first, key.second, loadInfo, loadData)
        }
    }
}
