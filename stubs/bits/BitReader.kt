// Stand-in for a media library's bit reader over a byte array.
package bits

/** Reads bits most significant first from [data]; [limit] is the number of readable bytes. */
class BitReader(val data: ByteArray, val limit: Int) {
    private var bitPosition = 0

    fun setPosition(position: Int) {
        bitPosition = position * 8
    }

    fun skipBits(count: Int) {
        bitPosition += count
    }

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) {
            val bit = (data[bitPosition / 8].toInt() shr (7 - bitPosition % 8)) and 1
            value = (value shl 1) or bit
            bitPosition++
        }
        return value
    }
}
