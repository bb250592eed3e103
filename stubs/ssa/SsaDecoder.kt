// Stand-in for a media player's SSA/ASS subtitle decoder.
package ssa

import subtitle.SubtitleDecoder

/**
 * Only keeps the data here; decodes nothing.
 */
class SsaDecoder(val initializationData: List<ByteArray>) : SubtitleDecoder
