// Stand-in for a media player's codec-list and capability interfaces.
package playback

import android.media.MediaCodecInfo

interface CodecListProvider {
    fun getCodecCount(): Int
    fun getCodecInfoAt(index: Int): MediaCodecInfo
    fun newList(): Any
}

interface CodecCapabilityChecker {
    fun isSecurePlaybackSupported(feature: String?, mimeType: String?, caps: MediaCodecInfo.CodecCapabilities?): Boolean
}
