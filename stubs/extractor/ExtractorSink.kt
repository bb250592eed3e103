// Stand-in for a media extractor's output: one track output per track id.
package extractor

import android.util.SparseArray
import player.TrackFormat

open class ExtractorSink {
    val tracks = SparseArray<TrackSink>()

    /** The output of track [id], made on first use. */
    fun track(id: Int, type: Int): TrackSink = tracks.get(id) ?: TrackSink(id, type).also { tracks.put(id, it) }
}

class TrackSink(val id: Int, val type: Int) {
    var lastFormat: TrackFormat? = null

    fun format(format: TrackFormat) {
        lastFormat = format
    }
}
