// Stand-in for a media library's bundle-storable types (ad groups, colour, ratings, media item parts, timeline, tracks).
package media

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.MediaItem
import androidx.media3.common.b_2

interface BundleCreator<T> { fun fromBundle(bundle: Bundle): T }
interface BundleStorable

/** The creator of each type is the library's shared bundle-creator class, told apart by type id. */
fun creator(typeId: Int): BundleCreator<BundleStorable> = app.media.bundle.TypedBundleFactory(typeId)

class AdGroup(
    @JvmField val timeUs: Long, @JvmField val count: Int, @JvmField val states: IntArray, @JvmField val uris: Array<Uri>,
    @JvmField val durationsUs: LongArray, @JvmField val contentResumeOffsetUs: Long, @JvmField val isServerSideInserted: Boolean,
) : BundleStorable {
    companion object { @JvmField val CREATOR = creator(3) }
}

class ColorInfo(
    @JvmField val colorSpace: Int, @JvmField val colorRange: Int, @JvmField val colorTransfer: Int, @JvmField val hdrStaticInfo: ByteArray?,
) : BundleStorable {
    companion object { @JvmField val CREATOR = creator(5) }
}

class FormatBuilder {
    var id: String? = null; var label: String? = null; var language: String? = null
    var selectionFlags = 0; var roleFlags = 0; var averageBitrate = -1; var peakBitrate = -1
    var codecs: String? = null; var metadata: androidx.media3.common.Metadata? = null
    var containerMimeType: String? = null; var sampleMimeType: String? = null; var maxInputSize = -1
    var initializationData: List<ByteArray>? = null; var drmInitData: androidx.media3.common.DrmInitData? = null
    var subsampleOffsetUs = Long.MAX_VALUE; var width = -1; var height = -1; var frameRate = -1f
    var rotationDegrees = 0; var pixelWidthHeightRatio = 1f; var projectionData: ByteArray? = null
    var stereoMode = -1; var colorInfo: ColorInfo? = null; var channelCount = -1; var sampleRate = -1
    var pcmEncoding = -1; var encoderDelay = 0; var encoderPadding = 0; var accessibilityChannel = -1; var cryptoType = 0
}

abstract class Rating : BundleStorable {
    companion object { @JvmField val CREATOR = creator(18) }
}

class HeartRating private constructor(@JvmField val isRated: Boolean, @JvmField val isHeart: Boolean) : Rating() {
    constructor() : this(false, false)
    constructor(isHeart: Boolean) : this(true, isHeart)
    companion object { @JvmField val CREATOR = creator(8) }
}

/**
 * Any percent is kept here, unlike Media3's PercentageRating, which throws
 * IllegalArgumentException for a percent outside 0 to 100.
 */
class PercentageRating(@JvmField val percent: Float) : Rating() {
    constructor() : this(-1f)
    companion object { @JvmField val CREATOR = creator(13) }
}

/**
 * Neither constructor checks its arguments here, while Media3's StarRating throws
 * IllegalArgumentException unless maxStars is positive and starRating lies between 0 and maxStars.
 */
class StarRating(@JvmField val maxStars: Int, @JvmField val starRating: Float) : Rating() {
    constructor(maxStars: Int) : this(maxStars, -1f)
    companion object { @JvmField val CREATOR = creator(19) }
}

class ThumbRating private constructor(@JvmField val isRated: Boolean, @JvmField val isThumbsUp: Boolean) : Rating() {
    constructor() : this(false, false)
    constructor(isThumbsUp: Boolean) : this(true, isThumbsUp)
    companion object { @JvmField val CREATOR = creator(20) }
}

class ClippingBuilder {
    var startPositionMs = 0L; var endPositionMs = Long.MIN_VALUE
    var relativeToLiveWindow = false; var relativeToDefaultPosition = false; var startsAtKeyFrame = false
}

open class ClippingConfiguration(b: ClippingBuilder) : BundleStorable {
    @JvmField val startPositionMs = b.startPositionMs; @JvmField val endPositionMs = b.endPositionMs
    @JvmField val relativeToLiveWindow = b.relativeToLiveWindow
    @JvmField val relativeToDefaultPosition = b.relativeToDefaultPosition; @JvmField val startsAtKeyFrame = b.startsAtKeyFrame
    companion object { @JvmField val CREATOR = creator(10) }
}

class ClippingProperties(b: ClippingBuilder) : ClippingConfiguration(b) {
    companion object { @JvmField val UNSET = ClippingProperties(ClippingBuilder()) }
}

class LiveConfiguration(
    @JvmField val targetOffsetMs: Long, @JvmField val minOffsetMs: Long, @JvmField val maxOffsetMs: Long,
    @JvmField val minPlaybackSpeed: Float, @JvmField val maxPlaybackSpeed: Float,
) : BundleStorable {
    companion object {
        @JvmField val UNSET = LiveConfiguration(Long.MIN_VALUE + 1, Long.MIN_VALUE + 1, Long.MIN_VALUE + 1, -Float.MAX_VALUE, -Float.MAX_VALUE)
        @JvmField val CREATOR = creator(11)
    }
}

/** Keeps the builder it was made from: its fields are the metadata's values. */
class MediaMetadata(@JvmField val builder: androidx.media3.common.c_2) : BundleStorable {
    companion object {
        @JvmField val EMPTY = MediaMetadata(androidx.media3.common.c_2())
        @JvmField val CREATOR = creator(12)
    }
}

class TimelinePeriod : BundleStorable {
    @JvmField var id: Any? = null; @JvmField var uid: Any? = null; @JvmField var windowIndex = 0
    @JvmField var durationUs = 0L; @JvmField var positionInWindowUs = 0L
    @JvmField var adPlaybackState = AdPlaybackState.z; @JvmField var isPlaceholder = false

    fun set(id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long,
            adPlaybackState: AdPlaybackState, isPlaceholder: Boolean): TimelinePeriod {
        this.id = id; this.uid = uid; this.windowIndex = windowIndex; this.durationUs = durationUs
        this.positionInWindowUs = positionInWindowUs; this.adPlaybackState = adPlaybackState; this.isPlaceholder = isPlaceholder
        return this
    }
}

class TimelineWindow : BundleStorable {
    @JvmField var uid: Any = SINGLE_WINDOW_UID; @JvmField var mediaItem: MediaItem? = null; @JvmField var manifest: Any? = null
    @JvmField var presentationStartTimeMs = 0L; @JvmField var windowStartTimeMs = 0L; @JvmField var elapsedRealtimeEpochOffsetMs = 0L
    @JvmField var isSeekable = false; @JvmField var isDynamic = false; @JvmField var liveConfiguration: LiveConfiguration? = null
    @JvmField var defaultPositionUs = 0L; @JvmField var durationUs = 0L; @JvmField var firstPeriodIndex = 0
    @JvmField var lastPeriodIndex = 0; @JvmField var positionInFirstPeriodUs = 0L
    var isPlaceholder = false

    /**
     * A null mediaItem stays null here, whereas Media3's Timeline.Window.set puts a placeholder
     * item in its place; this stub also keeps no isLive flag, which Media3 sets from whether
     * liveConfiguration is non-null.
     */
    fun set(uid: Any, mediaItem: MediaItem?, manifest: Any?, presentationStartTimeMs: Long, windowStartTimeMs: Long,
            elapsedRealtimeEpochOffsetMs: Long, isSeekable: Boolean, isDynamic: Boolean, liveConfiguration: LiveConfiguration?,
            defaultPositionUs: Long, durationUs: Long, firstPeriodIndex: Int, lastPeriodIndex: Int,
            positionInFirstPeriodUs: Long): TimelineWindow {
        this.uid = uid; this.mediaItem = mediaItem; this.manifest = manifest; this.presentationStartTimeMs = presentationStartTimeMs
        this.windowStartTimeMs = windowStartTimeMs; this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs
        this.isSeekable = isSeekable; this.isDynamic = isDynamic; this.liveConfiguration = liveConfiguration
        this.defaultPositionUs = defaultPositionUs; this.durationUs = durationUs; this.firstPeriodIndex = firstPeriodIndex
        this.lastPeriodIndex = lastPeriodIndex; this.positionInFirstPeriodUs = positionInFirstPeriodUs; isPlaceholder = false
        return this
    }

    companion object { @JvmField val SINGLE_WINDOW_UID = Any() }
}

/**
 * An empty format list is accepted here, unlike Media3's TrackGroup, which throws
 * IllegalArgumentException when given no formats.
 */
class TrackGroup(vararg formats: b_2) : BundleStorable {
    @JvmField val formats: List<b_2> = formats.toList()
    companion object { @JvmField val CREATOR = creator(24) }
}

class TrackGroupArray(vararg groups: TrackGroup) : BundleStorable {
    @JvmField val groups: List<TrackGroup> = groups.toList()
}

/**
 * Indices are kept without a bounds check, while Media3's TrackSelectionOverride throws
 * IndexOutOfBoundsException for an index below 0 or not below the group's length.
 */
class TrackSelectionOverride(@JvmField val trackGroup: TrackGroup, @JvmField val trackIndices: List<Int>) : BundleStorable {
    /** Without indices, every track of the group is selected. */
    constructor(trackGroup: TrackGroup) : this(trackGroup, trackGroup.formats.indices.toList())
    companion object { @JvmField val CREATOR = creator(27) }
}

class TrackSelectionOverrides(@JvmField val overrides: Map<TrackGroup, TrackSelectionOverride>) : BundleStorable

class Tracks(@JvmField val groups: List<*>) : BundleStorable

/** One group of the current tracks with which of them are selected (keys "0" and "3"). */
class TrackGroupInfo(@JvmField val group: TrackGroup, @JvmField val trackSelected: BooleanArray) : BundleStorable {
    companion object {
        @JvmField val CREATOR = object : BundleCreator<TrackGroupInfo> {
            override fun fromBundle(bundle: Bundle): TrackGroupInfo {
                val group = TrackGroup.CREATOR.fromBundle(bundle.getBundle("0")!!) as TrackGroup
                return TrackGroupInfo(group, bundle.getBooleanArray("3") ?: BooleanArray(group.formats.size))
            }
        }
    }
}
