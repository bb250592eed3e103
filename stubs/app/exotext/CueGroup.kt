// Stand-in for a media player's group of subtitle cues.
package app.exotext

class CueGroup(@JvmField val cues: List<CharSequence>, @JvmField val presentationTimeUs: Long)
