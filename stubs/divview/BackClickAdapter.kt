// Stand-in for the layout engine's Back listener: hands Back to the item-focus mode that owns it.
package divview

import android.view.View
import ui.backkey.OnBackClickListener

class BackClickAdapter(@JvmField val owner: Owner) : OnBackClickListener {
    /** Item-focus mode: while active, Back returns focus to the anchor view and closes the mode. */
    class Owner(var anchor: View) {
        var active = false

        fun close() {
            active = false
        }
    }
}
