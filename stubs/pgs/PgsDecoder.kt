// Stand-in for a media player's PGS subtitles decoder.
package pgs

import subtitle.SubtitleDecoder

/**
 * Has no body, so it decodes nothing, unlike the player's real PGS decoder, which turns PGS
 * subtitle data into bitmap cues.
 */
class PgsDecoder : SubtitleDecoder
