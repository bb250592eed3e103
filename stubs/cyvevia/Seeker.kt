// Stand-in for a media player's seeker of an extractor: reads input, builds the seek map, seeks.
package cyvevia

import extractor.ExtractorInput
import extractor.SeekMap

interface Seeker {
    fun read(input: ExtractorInput?): Long
    fun createSeekMap(): SeekMap
    fun startSeek(timeUs: Long)
}
