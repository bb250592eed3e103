// Stand-in for a media player's WebVTT decoder.
package webvtt

import subtitle.SubtitleDecoder

/**
 * Empty here; decodes no WebVTT.
 */
class WebvttDecoder : SubtitleDecoder
