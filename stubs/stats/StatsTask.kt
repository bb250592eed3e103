// Stand-in for a media player's task delivering decoder counters to the renderer's listener.
package stats

import counters.DecodeStats
import playback.EventForwarder
import playback.PlaybackEventListener

class StatsTask(val holder: EventForwarder, val stats: DecodeStats, val event: Int) : Runnable {
    override fun run() {
        (holder.secondary as PlaybackEventListener?)?.onDecoderEnabled(stats)
    }
}
