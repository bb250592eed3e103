/*
 * Forwards the PixelCopy result code, together with the stored flag and holder, to m9_2.a.
 */
package app.callbacks

import android.view.PixelCopy
import com.inmobi.media.m9_2
import kotlin.jvm.internal.Ref

class PixelCopyCallback(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val holder: m9_2
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(result: Int) {
        m9_2.a(flag, holder, result)
    }
}
