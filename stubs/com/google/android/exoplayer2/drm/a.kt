// Stand-in for a media player's DRM session (obfuscated name kept).
package com.google.android.exoplayer2.drm

/** A DRM session; `e` fails it with the error and its source (1 thrown by the DRM, 3 provisioning). */
open class a {
    var state = 2
    var errorSource = 0
    var error: Exception? = null

    fun e(source: Int, error: Exception?) {
        errorSource = source
        this.error = error
        state = 1
    }
}
