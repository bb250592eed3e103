// Stand-in for a media library's codec info and codec scoring callback.
package app.codec

import androidx.media3.common.b_2

fun interface ScoreProvider { fun getScore(item: Any?): Int }

class DecoderQueryException(message: String) : Exception(message)

/** A decoder for one MIME type. */
class CodecInfo(@JvmField val name: String, @JvmField val mimeType: String) {
    /** True when the format's sample MIME type is this codec's; a format without one can't be queried. */
    @Throws(DecoderQueryException::class)
    fun isFormatSupported(format: b_2): Boolean = (format.E ?: throw DecoderQueryException("no sample MIME type")) == mimeType
}
