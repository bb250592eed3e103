/*
 * Makes a span of dialog text clickable so that a tap asks the dialog listener's activity to open
 * the recycle bin, and draws it in the link color without underline or shadow.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.media.codec.CodecNavigator
import com.duty.deviceclean.phonesto.R

class ClickLinkSpan(val dialog: MediaDeleteDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        val listener = dialog.listener
        // Without a listener the tap does nothing.
        if (listener != null) {
            val activity = listener.activity
            // Opens the recycle bin on the video tab (1) for videos, otherwise on the photo tab (0).
            CodecNavigator.openRecycleBin(activity, if (!activity.isPhoto) 1 else 0)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = dialog.context.getColor(R.color.text_link_color)
        ds.isUnderlineText = false
        ds.clearShadowLayer()
    }
}
