// Stand-in for a media player's 3GPP timed-text decoder.
package tx3g

import subtitle.SubtitleDecoder

/**
 * Only keeps the data here; decodes nothing.
 */
class Tx3gDecoder(val initializationData: List<ByteArray>) : SubtitleDecoder
