// Stand-in for a media player's FLAC stream metadata and its time-to-sample converter callback.
package app.exoextractor

class ExoStreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

fun interface ExoTimestampConverter { fun timeUsToSampleIndex(timeUs: Long): Long }
