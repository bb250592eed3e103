// Stand-in for an image loader's header callback that sizes the decode.
package decoder

import android.graphics.ImageDecoder
import decode.DecodeOptions

/** Decodes at the requested size (when both sides are positive) with the options' allocator. */
class HeaderListener(val width: Int, val height: Int, val options: DecodeOptions) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        if (width > 0 && height > 0) decoder.setTargetSize(width, height)
        decoder.allocator = options.allocator
    }
}
