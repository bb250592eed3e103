// Stand-in for a layout engine's text view that lays out clickable text segments.
package widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import span.TextSegment

class ItemContainerView(context: Context) : AppCompatTextView(context) {
    var segments: List<TextSegment> = emptyList()
}
