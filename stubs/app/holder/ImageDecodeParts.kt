// Stand-in for an image loader's decode callbacks, buffered stream and drawable resource.
package app.holder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import java.io.BufferedInputStream
import java.io.InputStream
import pool.BitmapRecycler

interface DecodeListener {
    fun onBoundsObtained()
    fun onDecodeComplete(bitmap: Bitmap?, recycler: BitmapRecycler)
}

/** A buffered stream whose mark limit and buffer are open to the decoder. */
class MarkableBufferedStream(input: InputStream, size: Int = 8192) : BufferedInputStream(input, size) {
    var markLimit: Int
        get() = marklimit
        set(value) { marklimit = value }
    val buffer: ByteArray get() = buf
}

/** A decoded drawable and its size in bytes. */
class DrawableResource(val drawable: Drawable, val size: Int)
