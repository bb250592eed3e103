// Stand-in for a media player's seek map; the constant one has a fixed duration and cannot seek.
package extractor

interface SeekMap {
    fun isSeekable(): Boolean
    fun getDurationUs(): Long
}

class ConstantSeekMap(private val durationUs: Long) : SeekMap {
    override fun isSeekable() = false
    override fun getDurationUs() = durationUs
}
