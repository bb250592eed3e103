// Stand-in for a media player's secure-decoder policy interface.
package decoder

import android.media.MediaCodecInfo

interface SecureDecoderPolicy {
    fun secureDecodersExplicit(): Boolean
    fun requiresSecureDecoder(feature: String?, caps: MediaCodecInfo.CodecCapabilities?): Boolean
}
