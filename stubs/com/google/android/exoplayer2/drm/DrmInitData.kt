// Stand-in for ExoPlayer 2's DrmInitData (only its Parcelable shape is used).
package com.google.android.exoplayer2.drm

import android.os.Parcel
import android.os.Parcelable

class DrmInitData : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes nothing to the parcel, unlike ExoPlayer's DrmInitData, which writes its scheme type
     * and scheme data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
