// Stand-in for the layout engine's scalable image view and toggle target.
package scaling

import android.content.Context
import android.widget.ImageView
import schema.ScaleMode

interface ToggleTarget

class ScalableView(context: Context) : ImageView(context) {
    fun setScale(mode: ScaleMode) {
        scaleType = when (mode) {
            ScaleMode.FILL -> ScaleType.CENTER_CROP
            ScaleMode.FIT -> ScaleType.FIT_CENTER
            ScaleMode.STRETCH -> ScaleType.FIT_XY
            ScaleMode.NO_SCALE -> ScaleType.CENTER
        }
    }
}
