// Stand-in for a media player's MediaCodec adapter types.
package mediacodec

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface
import java.io.IOException

class CodecConfig(
    @JvmField val info: CodecInfo,
    @JvmField val format: MediaFormat?,
    @JvmField val surface: Surface?,
    @JvmField val crypto: MediaCrypto?,
)

class CodecInfo(@JvmField val name: String)

interface CodecInstance {
    fun release()
}

class MediaCodecInstance(@JvmField val codec: MediaCodec) : CodecInstance {
    override fun release() = codec.release()
}

interface CodecSource {
    @Throws(IOException::class)
    fun startCodec(config: CodecConfig): CodecInstance
}

interface CodecHost {
    fun normalizeTimestamp(timestamp: Long): Long
}
