// Stand-in for media3's MediaItem, AdPlaybackState, Metadata and DrmInitData as this app's fragments build them
// (public constructors and bundle creators the published artifact lacks).
package androidx.media3.common

import android.os.Parcel
import android.os.Parcelable
import media.AdGroup
import media.BundleStorable
import media.creator

class MediaItem(
    @JvmField val mediaId: String, @JvmField val clippingConfiguration: media.ClippingProperties, @JvmField val localConfiguration: Any?,
    @JvmField val liveConfiguration: media.LiveConfiguration, @JvmField val mediaMetadata: media.MediaMetadata,
) : BundleStorable {
    companion object { @JvmField val y = creator(9) }
}

class AdPlaybackState(
    @JvmField val adsId: Any?, @JvmField val adGroups: Array<AdGroup?>, @JvmField val contentDurationUs: Long,
    @JvmField val contentResumeOffsetUs: Long, @JvmField val removedAdGroupCount: Int,
) : BundleStorable {
    companion object {
        @JvmField val z = AdPlaybackState(null, arrayOfNulls(0), 0L, Long.MIN_VALUE + 1, 0)
        @JvmField val B = creator(2)
    }
}

class Metadata : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

class DrmInitData : Parcelable {
    override fun describeContents() = 0
    /**
     * This stub writes nothing to the parcel, unlike media3's DrmInitData, which writes its scheme
     * type and scheme data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
