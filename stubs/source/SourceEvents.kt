// Stand-in for a media player's media-source events: listener, period id, load info and data.
package source

import java.io.IOException

interface SourceEventListener {
    fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?)
    fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?)
    fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?)
    fun onLoadError(
        windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo?, loadData: LoadData?,
        error: IOException?, wasCanceled: Boolean
    )
    fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData?)
}

/** A period of a timeline: its uid and the sequence number of its window. */
data class PeriodId(val periodUid: Any?, val sequenceNumber: Long) {
    /**
     * Always copies, where the player's period id returns itself when the uid is unchanged.
     */
    fun withPeriodUid(uid: Any) = copy(periodUid = uid)
}

class LoadInfo

class LoadData
