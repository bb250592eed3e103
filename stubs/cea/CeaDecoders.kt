// Stand-in for a media player's CEA-608 and CEA-708 caption decoders.
package cea

import subtitle.SubtitleDecoder

class Cea608Decoder(val mimeType: String, val channel: Int) : SubtitleDecoder

class Cea708Decoder(val channel: Int, val initializationData: List<ByteArray>) : SubtitleDecoder
