// Stand-in for an image loader's stream that keeps the read error for the decoder.
package streams

import java.io.IOException
import java.io.InputStream

class ErrorCapturingStream(private val input: InputStream) : InputStream() {
    var error: IOException? = null

    override fun read(): Int = try {
        input.read()
    } catch (e: IOException) {
        error = e
        throw e
    }
}
