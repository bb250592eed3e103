// Stand-in for the ad SDK's MRAID widget: hands touches to its touch handler.
package com.vungle.ads.internal.ui.view

import android.view.MotionEvent
import android.view.View

class MRAIDAdWidget(private val onTouch: (View?, MotionEvent?) -> Boolean) {
    companion object { fun a(widget: MRAIDAdWidget, v: View?, event: MotionEvent?) = widget.onTouch(v, event) }
}
