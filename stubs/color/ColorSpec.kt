// Stand-in for a media player's colour info and its bundle reader (keys "0" to "3").
package color

import android.os.Bundle
import player.BundleReader
import player.BundleWritable

class ColorSpec(@JvmField val colorSpace: Int, @JvmField val colorRange: Int, @JvmField val colorTransfer: Int, @JvmField val hdrStaticInfo: ByteArray?) : BundleWritable {
    companion object {
        @JvmField val CREATOR = object : BundleReader<ColorSpec> {
            override fun createFromBundle(bundle: Bundle) =
                ColorSpec(bundle.getInt("0", -1), bundle.getInt("1", -1), bundle.getInt("2", -1), bundle.getByteArray("3"))
        }
    }
}
