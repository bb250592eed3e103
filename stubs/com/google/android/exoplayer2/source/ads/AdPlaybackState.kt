// Stand-in for ExoPlayer 2's AdPlaybackState: the empty state (z) and its bundle reader (F).
package com.google.android.exoplayer2.source.ads

import android.os.Bundle
import player.BundleReader
import player.BundleWritable

class AdPlaybackState(@JvmField val adsId: Any?, @JvmField val adGroupTimesUs: LongArray, @JvmField val contentDurationUs: Long) : BundleWritable {
    companion object {
        @JvmField val z = AdPlaybackState(null, LongArray(0), Long.MIN_VALUE + 1)
        @JvmField val F = object : BundleReader<AdPlaybackState> {
            override fun createFromBundle(bundle: Bundle) =
                AdPlaybackState(null, bundle.getLongArray("1") ?: LongArray(0), bundle.getLong("3", Long.MIN_VALUE + 1))
        }
    }
}
