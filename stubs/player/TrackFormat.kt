// Stand-in for a media player's track format and its builder (bundle keys, defaults).
package player

import color.ColorSpec
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata

class TrackFormatBuilder {
    var id: String? = null; var label: String? = null; var language: String? = null
    var selectionFlags = 0; var roleFlags = 0; var averageBitrate = -1; var peakBitrate = -1
    var codecs: String? = null; var metadata: Metadata? = null
    var containerMimeType: String? = null; var sampleMimeType: String? = null; var maxInputSize = -1
    var initializationData: List<ByteArray>? = null; var drmInitData: DrmInitData? = null
    var subsampleOffsetUs = Long.MAX_VALUE; var width = -1; var height = -1; var frameRate = -1f
    var rotationDegrees = 0; var pixelWidthHeightRatio = 1f; var projectionData: ByteArray? = null
    var stereoMode = -1; var colorInfo: ColorSpec? = null; var channelCount = -1; var sampleRate = -1
    var pcmEncoding = -1; var encoderDelay = 0; var encoderPadding = 0; var accessibilityChannel = -1
    var cryptoType = 0; var tileCountHorizontal = -1; var tileCountVertical = -1
}

/**
 * Copies each builder value as given, where the player's Format normalizes the language code, adds
 * a bitrate taken from the peak bitrate or else the average one, and turns an unset rotation,
 * pixel ratio, encoder delay or encoder padding into 0, 1, 0 or 0; only a null initializationData
 * is replaced here, by an empty list.
 */
class TrackFormat(b: TrackFormatBuilder) : BundleWritable {
    @JvmField val id = b.id; @JvmField val label = b.label; @JvmField val language = b.language
    @JvmField val selectionFlags = b.selectionFlags; @JvmField val roleFlags = b.roleFlags
    @JvmField val averageBitrate = b.averageBitrate; @JvmField val peakBitrate = b.peakBitrate
    @JvmField val codecs = b.codecs; @JvmField val metadata = b.metadata
    @JvmField val containerMimeType = b.containerMimeType; @JvmField val sampleMimeType = b.sampleMimeType
    @JvmField val maxInputSize = b.maxInputSize; @JvmField val initializationData = b.initializationData.orEmpty()
    @JvmField val drmInitData = b.drmInitData; @JvmField val subsampleOffsetUs = b.subsampleOffsetUs
    @JvmField val width = b.width; @JvmField val height = b.height; @JvmField val frameRate = b.frameRate
    @JvmField val rotationDegrees = b.rotationDegrees; @JvmField val pixelWidthHeightRatio = b.pixelWidthHeightRatio
    @JvmField val projectionData = b.projectionData; @JvmField val stereoMode = b.stereoMode
    @JvmField val colorInfo = b.colorInfo; @JvmField val channelCount = b.channelCount
    @JvmField val sampleRate = b.sampleRate; @JvmField val pcmEncoding = b.pcmEncoding
    @JvmField val encoderDelay = b.encoderDelay; @JvmField val encoderPadding = b.encoderPadding
    @JvmField val accessibilityChannel = b.accessibilityChannel; @JvmField val cryptoType = b.cryptoType
    @JvmField val tileCountHorizontal = b.tileCountHorizontal; @JvmField val tileCountVertical = b.tileCountVertical

    companion object {
        @JvmField val DEFAULT = TrackFormat(TrackFormatBuilder())
        const val FIELD_ID = "0"; const val FIELD_LABEL = "1"; const val FIELD_LANGUAGE = "2"
        const val FIELD_SELECTION_FLAGS = "3"; const val FIELD_ROLE_FLAGS = "4"; const val FIELD_AVERAGE_BITRATE = "5"
        const val FIELD_PEAK_BITRATE = "6"; const val FIELD_CODECS = "7"; const val FIELD_METADATA = "8"
        const val FIELD_CONTAINER_MIME_TYPE = "9"; const val FIELD_SAMPLE_MIME_TYPE = "a"
        const val FIELD_MAX_INPUT_SIZE = "b"; const val FIELD_INITIALIZATION_DATA = "c"
        const val FIELD_DRM_INIT_DATA = "d"; const val FIELD_SUBSAMPLE_OFFSET_US = "e"; const val FIELD_WIDTH = "f"
        const val FIELD_HEIGHT = "g"; const val FIELD_FRAME_RATE = "h"; const val FIELD_ROTATION_DEGREES = "i"
        const val FIELD_PIXEL_WIDTH_HEIGHT_RATIO = "j"; const val FIELD_PROJECTION_DATA = "k"
        const val FIELD_STEREO_MODE = "l"; const val FIELD_COLOR_INFO = "m"; const val FIELD_CHANNEL_COUNT = "n"
        const val FIELD_SAMPLE_RATE = "o"; const val FIELD_PCM_ENCODING = "p"; const val FIELD_ENCODER_DELAY = "q"
        const val FIELD_ENCODER_PADDING = "r"; const val FIELD_ACCESSIBILITY_CHANNEL = "s"
        const val FIELD_CRYPTO_TYPE = "t"; const val FIELD_TILE_COUNT_HORIZONTAL = "u"
        const val FIELD_TILE_COUNT_VERTICAL = "v"
    }
}
