// Stand-in for an obfuscated Material dropdown end-icon helper: o = last toggle time, m = dismissed flag, u() toggles the popup.
package com.google.android.material.textfield

class i_2 {
    @JvmField var o = 0L
    @JvmField var m = false
    var popupShowing = false
        private set

    /** Opens the popup, unless it was dismissed just now (m), in which case it stays closed. */
    fun u() {
        popupShowing = if (m) false else !popupShowing
    }
}
