/*
 * Dispatches touch events by kind; kind 1 and the default kind are handled inline, and the rest
 * are forwarded to static helpers with the target, view and event.
 */
package app.callbacks2

import android.view.MotionEvent
import android.view.View
import com.chartboost.sdk.impl.x1_2
import com.chartboost.sdk.impl.ya_2
import com.google.android.material.textfield.i_2
import com.kwai.network.image.mi
import com.vungle.ads.internal.ui.view.MRAIDAdWidget
import dialog.DismissibleDialog

class TouchDispatcher(
    private val target: Any?,
    private val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (kind) {
            0 -> x1_2.a(target as ya_2, v, event)
            1 -> {
                val helper = target as i_2
                // A second ACTION_UP within 300 ms of the last keeps m true while u() runs, but a
                // gap such as 500 ms, or a clock step backwards, clears it first; the event is
                // never consumed.
                if (event!!.action == MotionEvent.ACTION_UP) {
                    val diff = System.currentTimeMillis() - helper.o
                    if (diff < 0 || diff > 300) helper.m = false
                    helper.u()
                    helper.m = true
                    helper.o = System.currentTimeMillis()
                }
                false
            }
            2 -> mi.a(target as mi, v, event)
            3 -> MRAIDAdWidget.a(target as MRAIDAdWidget, v, event)
            else -> {
                val dialog = target as DismissibleDialog
                // Only a touch outside the dialog dismisses it and consumes the event; a null
                // event throws at !!.
                if (event!!.action == MotionEvent.ACTION_OUTSIDE) {
                    dialog.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }
}
