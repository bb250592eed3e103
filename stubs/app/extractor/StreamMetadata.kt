// Stand-in for a media library's FLAC stream metadata and its time-to-sample converter callback.
package app.extractor

class StreamMetadata(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)

fun interface TimestampConverter { fun timeUsToSampleIndex(timeUs: Long): Long }
