// Stand-in for a media player's DVB subtitles decoder.
package dvb

import subtitle.SubtitleDecoder

class DvbDecoder(val initializationData: List<ByteArray>?) : SubtitleDecoder
