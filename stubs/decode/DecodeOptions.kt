// Stand-in for an image loader's decode options.
package decode

import android.graphics.ImageDecoder

class DecodeOptions(val allocator: Int = ImageDecoder.ALLOCATOR_DEFAULT)
