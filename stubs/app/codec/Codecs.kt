// Stand-in for a media library's codec info, codec utilities and codec scoring callback.
package app.codec

import androidx.media3.common.b_2
import java.util.regex.Pattern

fun interface ScoreProvider { fun matchItem(item: Any?): Int }

class DecoderQueryException(message: String) : Exception(message)

/** A decoder for one MIME type. */
class CodecInfo(@JvmField val name: String, @JvmField val mimeType: String) {
    /** True when the format's sample MIME type is this codec's; a format without one can't be queried. */
    @Throws(DecoderQueryException::class)
    fun isFormatSupported(format: b_2): Boolean = (format.E ?: throw DecoderQueryException("no sample MIME type")) == mimeType
}

object CodecUtil {
    /** A profile or level part of a codec string: an optional non-digit, then digits. */
    @JvmField val CODEC_PATTERN: Pattern = Pattern.compile("^\\D?(\\d+)$")
}
