// Stand-in for the layout engine's ellipsizing text view and error-counter frame.
package views

import android.content.Context
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView

/** Ends text that does not fit with its ellipsis. */
class EllipsizingTextView(context: Context) : TextView(context) {
    var ellipsis: CharSequence = "\u2026"
        private set

    fun setEllipsis(value: CharSequence) {
        if (ellipsis == value) return
        ellipsis = value
        ellipsize = TextUtils.TruncateAt.END
        requestLayout()
    }
}

class CounterFrame(context: Context) : FrameLayout(context)
