// Stand-in for a media player's extractor input (also named s5.m_2 in the app's fragments).
package extractor

import java.io.IOException

interface ExtractorInput {
    /** Reads exactly length bytes; returns false only when allowEndOfInput and no byte was left. */
    @Throws(IOException::class)
    fun readFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    @Throws(IOException::class)
    fun readFully(target: ByteArray, offset: Int, length: Int)
}
