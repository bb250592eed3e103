// Stand-in for ExoPlayer 2's Metadata (only its Parcelable shape is used).
package com.google.android.exoplayer2.metadata

import android.os.Parcel
import android.os.Parcelable

class Metadata : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes nothing to the parcel, unlike ExoPlayer's Metadata, which writes its entries.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
