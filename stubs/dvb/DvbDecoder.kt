// Stand-in for a media player's DVB subtitles (with initialization data; without it, MP4-embedded WebVTT) decoder.
package dvb

import subtitle.SubtitleDecoder

class DvbDecoder(val initializationData: List<ByteArray>?) : SubtitleDecoder {
    constructor() : this(null)
}
