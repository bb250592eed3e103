// Stand-in for a media player's bundle-readable types (ratings, media item parts, period, listener).
package player

import android.net.Uri
import android.os.Bundle
import com.google.android.exoplayer2.source.ads.AdPlaybackState

interface BundleReader<T> { fun createFromBundle(bundle: Bundle): T }
interface BundleWritable

/** The reader of each type is the player's shared bundle-reader class, told apart by type id. */
fun reader(typeId: Int): BundleReader<BundleWritable> = app.media.bundle.TypedBundleFactory(typeId)

abstract class Rating : BundleWritable {
    companion object {
        const val FIELD_RATING_TYPE = "0"
        @JvmField val CREATOR = reader(25)
    }
}

class HeartRating private constructor(@JvmField val isRated: Boolean, @JvmField val isHeart: Boolean) : Rating() {
    constructor() : this(false, false)
    constructor(isHeart: Boolean) : this(true, isHeart)
    companion object { const val FIELD_RATED = "1"; const val FIELD_IS_HEART = "2"; @JvmField val CREATOR = reader(14) }
}

/**
 * Accepts any percent, where the player's PercentageRating rejects values outside 0 to 100; the
 * no-argument form gives -1, the unset value, as the player's does.
 */
class PercentageRating(@JvmField val percent: Float) : Rating() {
    constructor() : this(-1f)
    companion object { const val FIELD_PERCENT = "1"; @JvmField val CREATOR = reader(20) }
}

/**
 * Takes any numbers, where the player's StarRating requires maxStars above 0 and a rating from 0
 * to maxStars; the one-argument form leaves the rating at -1, unset.
 */
class StarRating(@JvmField val maxStars: Int, @JvmField val starRating: Float) : Rating() {
    constructor(maxStars: Int) : this(maxStars, -1f)
    companion object { const val FIELD_MAX_STARS = "1"; const val FIELD_STAR_RATING = "2"; @JvmField val CREATOR = reader(26) }
}

class ThumbRating private constructor(@JvmField val isRated: Boolean, @JvmField val isThumbsUp: Boolean) : Rating() {
    constructor() : this(false, false)
    constructor(isThumbsUp: Boolean) : this(true, isThumbsUp)
    companion object { const val FIELD_RATED = "1"; const val FIELD_IS_THUMBS_UP = "2"; @JvmField val CREATOR = reader(27) }
}

class LiveConfiguration(
    @JvmField val targetOffsetMs: Long, @JvmField val minOffsetMs: Long, @JvmField val maxOffsetMs: Long,
    @JvmField val minPlaybackSpeed: Float, @JvmField val maxPlaybackSpeed: Float,
) : BundleWritable {
    companion object {
        const val FIELD_TARGET_OFFSET_MS = "0"; const val FIELD_MIN_OFFSET_MS = "1"; const val FIELD_MAX_OFFSET_MS = "2"
        const val FIELD_MIN_PLAYBACK_SPEED = "3"; const val FIELD_MAX_PLAYBACK_SPEED = "4"
        @JvmField val UNSET = LiveConfiguration(Long.MIN_VALUE + 1, Long.MIN_VALUE + 1, Long.MIN_VALUE + 1, -Float.MAX_VALUE, -Float.MAX_VALUE)
        @JvmField val CREATOR = reader(17)
    }
}

open class ClippingConfiguration(b: media.ClippingBuilder) : BundleWritable {
    @JvmField val startPositionMs = b.startPositionMs; @JvmField val endPositionMs = b.endPositionMs
    @JvmField val relativeToLiveWindow = b.relativeToLiveWindow
    @JvmField val relativeToDefaultPosition = b.relativeToDefaultPosition; @JvmField val startsAtKeyFrame = b.startsAtKeyFrame

    companion object {
        const val FIELD_START_POSITION_MS = "0"; const val FIELD_END_POSITION_MS = "1"; const val FIELD_RELATIVE_TO_LIVE_WINDOW = "2"
        const val FIELD_RELATIVE_TO_DEFAULT_POSITION = "3"; const val FIELD_STARTS_AT_KEY_FRAME = "4"
        @JvmField val DEFAULT = ClippingConfiguration(media.ClippingBuilder())
        @JvmField val CREATOR = reader(16)
    }
}

class ClippingProperties(b: media.ClippingBuilder) : ClippingConfiguration(b) {
    companion object { @JvmField val UNSET = ClippingProperties(media.ClippingBuilder()) }
}

class RequestMetadata(b: androidx.appcompat.app.c_2) : BundleWritable {
    @JvmField val mediaUri: Uri? = b.u; @JvmField val searchQuery: String? = b.v; @JvmField val extras: Bundle? = b.w
    companion object {
        const val FIELD_MEDIA_URI = "0"; const val FIELD_SEARCH_QUERY = "1"; const val FIELD_EXTRAS = "2"
        @JvmField val EMPTY = RequestMetadata(androidx.appcompat.app.c_2(16))
        @JvmField val CREATOR = reader(18)
    }
}

class PlaybackItem(
    @JvmField val mediaId: String, @JvmField val clippingConfiguration: ClippingProperties, @JvmField val localConfiguration: Any?,
    @JvmField val liveConfiguration: LiveConfiguration, @JvmField val mediaMetadata: MediaMetadata,
    @JvmField val requestMetadata: RequestMetadata,
) : BundleWritable {
    companion object {
        const val FIELD_MEDIA_ID = "0"; const val FIELD_LIVE_CONFIGURATION = "1"; const val FIELD_MEDIA_METADATA = "2"
        const val FIELD_CLIPPING_PROPERTIES = "3"; const val FIELD_REQUEST_METADATA = "4"
    }
}

class TimelinePeriod : BundleWritable {
    @JvmField var id: Any? = null; @JvmField var uid: Any? = null; @JvmField var windowIndex = 0
    @JvmField var durationUs = 0L; @JvmField var positionInWindowUs = 0L
    @JvmField var adPlaybackState = AdPlaybackState.z; @JvmField var isPlaceholder = false

    fun set(id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long,
            adPlaybackState: AdPlaybackState, isPlaceholder: Boolean): TimelinePeriod {
        this.id = id; this.uid = uid; this.windowIndex = windowIndex; this.durationUs = durationUs
        this.positionInWindowUs = positionInWindowUs; this.adPlaybackState = adPlaybackState; this.isPlaceholder = isPlaceholder
        return this
    }

    companion object {
        const val FIELD_WINDOW_INDEX = "0"; const val FIELD_DURATION_US = "1"; const val FIELD_POSITION_IN_WINDOW_US = "2"
        const val FIELD_PLACEHOLDER = "3"; const val FIELD_AD_PLAYBACK_STATE = "4"
    }
}

class OperationTimeoutException(@JvmField val operation: Int) : RuntimeException("operation $operation timed out")

class PlaybackFailure(@JvmField val type: Int, cause: Throwable, @JvmField val errorCode: Int) : Exception(cause)

interface PlayerListener {
    fun onPlayerError(error: PlaybackFailure) {}
    fun onSeekProcessed() {}
    fun onRenderedFirstFrame() {}
    fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    fun onMetadata(metadata: com.google.android.exoplayer2.metadata.Metadata) {}
    fun onDeviceInfoChanged(deviceInfo: app.player.DeviceInfo) {}
    fun onCues(cues: app.exotext.CueGroup) {}
    fun onVideoSizeChanged(videoSize: app.exovideo.VideoSize) {}
}
