// Stand-in for a media player's decoder input buffer; flag 4 marks the end of the stream.
package decoder

open class DecoderInputBuffer {
    @JvmField
    var flags = 0

    fun setFlags(value: Int) {
        flags = value
    }
}
