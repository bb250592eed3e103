// Stand-in for a media player's codec info, codec utilities and codec scoring callback.
package app.exocodec

import player.TrackFormat

fun interface ExoScoreProvider { fun getScore(item: Any?): Int }

/** A decoder for one MIME type with its largest picture size. */
class ExoCodecInfo(@JvmField val name: String, @JvmField val mimeType: String, val maxWidth: Int = Int.MAX_VALUE, val maxHeight: Int = Int.MAX_VALUE) {
    /** The format's width and height must fit the codec's largest size; with [requireSize], an unknown size (-1) is refused. */
    fun isFormatSupported(format: TrackFormat, requireSize: Boolean): Boolean =
        (!requireSize || (format.width > 0 && format.height > 0)) && format.width <= maxWidth && format.height <= maxHeight
}

object ExoCodecUtil {
    /** The plain MIME type a decoder may also take for the format: E-AC-3 for E-AC-3 JOC, AVC/HEVC for Dolby Vision. */
    fun alternativeMimeType(format: TrackFormat): String? = when (format.sampleMimeType) {
        "audio/eac3-joc" -> "audio/eac3"
        "video/dolby-vision" -> when (format.codecs?.take(4)) {
            "dvav", "dva1" -> "video/avc"
            "dvhe", "dvh1" -> "video/hevc"
            else -> null
        }
        else -> null
    }
}
