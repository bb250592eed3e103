// Stand-in for a media player's SubRip decoder.
package subrip

import subtitle.SubtitleDecoder

/**
 * Empty here; parses no SubRip cues.
 */
class SubripDecoder : SubtitleDecoder
