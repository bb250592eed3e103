// Stand-in for the layout engine's container view.
package layouts

import android.content.Context
import android.widget.FrameLayout

class LayoutView(context: Context) : FrameLayout(context)
