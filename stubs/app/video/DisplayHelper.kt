// Stand-in for a media player's display helper (refresh-rate tracking).
package app.video

import android.view.Display

class DisplayHelper {
    var refreshRate = -1f
    var vsyncDurationNs = -1L

    /** Reads the display's refresh rate and the vsync period it gives. */
    fun updateDisplay(display: Display?) {
        if (display == null) return
        refreshRate = display.refreshRate
        vsyncDurationNs = (1_000_000_000.0 / refreshRate).toLong()
    }
}
