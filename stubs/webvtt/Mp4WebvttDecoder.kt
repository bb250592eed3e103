// Stand-in for a media player's MP4-embedded WebVTT decoder.
package webvtt

import subtitle.SubtitleDecoder

/**
 * Empty here; decodes no WebVTT.
 */
class Mp4WebvttDecoder : SubtitleDecoder
