// Stand-in for a media player's TTML decoder.
package ttml

import subtitle.SubtitleDecoder

/**
 * Empty here; decodes no TTML.
 */
class TtmlDecoder : SubtitleDecoder
