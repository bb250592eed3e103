// Stand-in for a media player's subtitle decoders and their factory.
package subtitle

import media.Format

/**
 * Declares no decode method here, unlike a player's real subtitle decoder interface.
 */
interface SubtitleDecoder

interface SubtitleDecoderFactory {
    fun supportsFormat(format: Format): Boolean
    fun createDecoder(format: Format): SubtitleDecoder
}

/** Decoder of the player's own serialized cues. */
class CueDecoder : SubtitleDecoder
