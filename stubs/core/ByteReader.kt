// Stand-in for a media library's parsable byte array.
package core

/** Reads [data] from [position] up to [limit]. */
class ByteReader(val data: ByteArray, var position: Int = 0, val limit: Int = data.size) {
    fun readUnsignedByte() = data[position++].toInt() and 0xFF

    /**
     * No range check here, unlike Media3's ParsableByteArray, which throws
     * IllegalArgumentException when the new position falls outside 0 to limit.
     */
    fun skipBytes(count: Int) {
        position += count
    }

    fun bytesLeft() = limit - position

    fun readBytes(target: ByteArray, offset: Int, length: Int) {
        System.arraycopy(data, position, target, offset, length)
        position += length
    }
}
