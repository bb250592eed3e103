// Stand-in for a media player's task delivering an event with one payload.
package relay

import android.util.Pair
import playback.EventForwarder
import playback.SourceList
import source.LoadData
import source.PeriodId

/** Event 19 delivers a downstream format change (payload: LoadData), any other a DRM error (payload: Exception). */
class PayloadTask(val holder: EventForwarder, val key: Pair<Int, PeriodId?>, val payload: Any?, val event: Int) : Runnable {
    override fun run() {
        val list = holder.secondary as SourceList
        if (event == 19) {
            list.sourceListener.onDownstreamFormatChanged(key.first, key.second, payload as LoadData?)
        } else {
            list.drmListener.onDrmSessionManagerError(key.first, key.second, payload as Exception?)
        }
    }
}
