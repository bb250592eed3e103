// Stand-in for a media player's task delivering a load error.
package errors

import android.util.Pair
import java.io.IOException
import playback.EventForwarder
import playback.SourceList
import source.LoadData
import source.LoadInfo
import source.PeriodId

class LoadErrorTask(
    val holder: EventForwarder, val key: Pair<Int, PeriodId?>, val loadInfo: LoadInfo?, val loadData: LoadData?,
    val error: IOException?, val wasCanceled: Boolean, val event: Int
) : Runnable {
    override fun run() {
        (holder.secondary as SourceList).sourceListener
            .onLoadError(key.first, key.second, loadInfo, loadData, error, wasCanceled)
    }
}
