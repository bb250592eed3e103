/*
 * Checks EBML variable-length integers, where the position of the first set bit in the leading
 * byte gives the total length and may be masked out of the value. A small in-memory ExtractorInput
 * supplies bytes and can report a clean end of input. The tests cover every length from 1 to 8,
 * masked and raw values, back-to-back reads, over-long and invalid lead bytes, and resuming after
 * a short read. The last test covers EbmlReader's big-endian integer reads.
 */
package app.media.ebml

import extractor.ExtractorInput
import java.io.EOFException
import org.junit.Assert.assertEquals
import org.junit.Test

class VarintReaderTest {
    /** Reads from [bytes]; at the end a read of the first byte may report end of input. */
    private class Input(vararg bytes: Int) : ExtractorInput {
        /**
         * Bytes are given as Ints so values above 0x7F can be written directly; toByte wraps them
         * into signed bytes.
         */
        val data = bytes.map { it.toByte() }.toByteArray()
        var pos = 0
        override fun readFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean {
            // End of input is reported only when nothing at all is left; a read that runs off the
            // end partway through still throws.
            if (pos == data.size && allowEndOfInput) return false
            if (pos + length > data.size) throw EOFException()
            System.arraycopy(data, pos, target, offset, length)
            pos += length
            return true
        }
        /**
         * The plain overload never allows end of input, so a short read always throws here.
         */
        override fun readFully(target: ByteArray, offset: Int, length: Int) { readFully(target, offset, length, false) }
    }

    @Test
    fun readsVarintsOfEachLengthWithAndWithoutTheMask() {
        for (length in 1..8) {
            // The marker bit is placed at position length-1 and 5 is ORed into the last byte. For
            // length 3 that gives 0x20, 0x00, 0x05, and for length 1 a single 0x85.
            val bytes = IntArray(length) { if (it == 0) 0x80 shr (length - 1) else 0 }.also { it[length - 1] = it[length - 1] or 5 }
            assertEquals(5L, VarintReader().readVarint(Input(*bytes), false, true, 8))
        }
        // With masking off the marker bit stays in the value: 0x40 0x05 reads as 0x4005, not 5.
        assertEquals(0x4005L, VarintReader().readVarint(Input(0x40, 0x05), false, false, 8))
        val input = Input(0x81, 0x40, 0x02)
        val reader = VarintReader()
        // 0x81 is a one-byte varint, and stripping the marker leaves 1. The same reader then reads
        // 0x40 0x02 as a fresh two-byte varint giving 2, so its state resets between values.
        assertEquals(1L, reader.readVarint(input, false, true, 8))
        assertEquals(2L, reader.readVarint(input, false, true, 8))
    }

    @Test
    fun endOfInputTooLongAndNoMask() {
        // On empty input, allowing end of input makes the read return -1 instead of throwing.
        assertEquals(-1L, VarintReader().readVarint(Input(), true, true, 8))
        // The lead byte 0x20 announces a three-byte varint.
        val input = Input(0x20, 1, 2, 0x81)
        val reader = VarintReader()
        // A 3-byte varint with maxLength 2: only its first byte is consumed.
        assertEquals(-2L, reader.readVarint(input, false, true, 2))
        assertEquals(1, input.pos)
        // After the -2 result the reader is back in its idle state, so the next call starts with a
        // new lead byte.
        assertEquals(0, reader.pendingState)
        try {
            // A zero lead byte has no marker bit, so no length can be read and the reader throws
            // IllegalStateException.
            VarintReader().readVarint(Input(0), false, true, 8)
            throw AssertionError("zero byte accepted")
        } catch (e: IllegalStateException) {
        }
    }

    @Test
    fun resumesAfterAFailedReadOfTheRest() {
        val reader = VarintReader()
        val short = Input(0x40)
        try {
            // 0x40 announces two bytes but only one is present, so reading the rest throws
            // EOFException after the lead byte was consumed.
            reader.readVarint(short, false, true, 8)
            throw AssertionError("read past the end")
        } catch (e: EOFException) {
        }
        // State 1 records that the lead byte is held and the remaining bytes are still owed.
        assertEquals(1, reader.pendingState)
        // Only the missing byte comes from the new input. Combined with the kept 0x40, whose
        // marker is stripped, it gives 7.
        assertEquals(7L, reader.readVarint(Input(0x07), false, true, 8))
    }

    @Test
    fun ebmlReaderReadsUnsignedBigEndian() {
        val reader = EbmlReader()
        // Big-endian: 1 * 256 + 2 = 258.
        assertEquals(258L, reader.readBigEndianLong(Input(1, 2), 2))
        // A length of zero reads nothing and yields 0.
        assertEquals(0L, reader.readBigEndianLong(Input(), 0))
        // Four 0xFF bytes in a Long stay positive (4294967295) instead of being sign-extended to
        // -1.
        assertEquals(0xFFFFFFFFL, reader.readBigEndianLong(Input(0xFF, 0xFF, 0xFF, 0xFF), 4))
        // Eight bytes with the top bit set fill all 64 bits, so the result wraps to
        // Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, reader.readBigEndianLong(Input(0x80, 0, 0, 0, 0, 0, 0, 0), 8))
    }
}
