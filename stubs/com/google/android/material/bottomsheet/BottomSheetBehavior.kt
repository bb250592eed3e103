// Stand-in for Material's bottom-sheet behavior: its inset fields (obfuscated names kept) and peek-height update.
package com.google.android.material.bottomsheet

import android.view.View

class BottomSheetBehavior<V : View> {
    /** Top inset. */
    @JvmField var w = 0
    /** Pad the bottom by the bottom inset [v]. */
    @JvmField var o = false
    @JvmField var v = 0
    /** Pad left / right, set the left / right / top margins from the insets. */
    @JvmField var p = false
    @JvmField var q = false
    @JvmField var s = false
    @JvmField var t = false
    @JvmField var u = false
    /** Bottom gesture inset. */
    @JvmField var m = 0
    var peekHeight = 0
    var calculatedPeekHeight = 0
        private set

    /** Updates the peek height: at least the gesture inset, plus the bottom inset when padded by it. */
    fun I() {
        calculatedPeekHeight = maxOf(peekHeight, m) + if (o) v else 0
    }
}
