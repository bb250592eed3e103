// Stand-in for a media player's trace helper around android.os.Trace.
package trace

import android.os.Trace

object TraceHelper {
    @JvmStatic
    fun beginSection(name: String) = Trace.beginSection(name)

    @JvmStatic
    fun endSection() = Trace.endSection()
}
