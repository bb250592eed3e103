// Stand-in for a media player's DRM session event listener.
package drm

import source.PeriodId

/**
 * Every method here is abstract and must be implemented, unlike ExoPlayer's
 * DrmSessionEventListener, whose methods all have empty default bodies.
 */
interface DrmEventListener {
    fun onDrmSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int)
    fun onDrmKeysLoaded(windowIndex: Int, periodId: PeriodId?)
    fun onDrmKeysRestored(windowIndex: Int, periodId: PeriodId?)
    fun onDrmKeysRemoved(windowIndex: Int, periodId: PeriodId?)
    fun onDrmSessionReleased(windowIndex: Int, periodId: PeriodId?)
    fun onDrmSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception?)
}
