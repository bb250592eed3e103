// Stand-in for the layout engine's gallery scrolling: alignment, paging snap and layout-manager helper.
package scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

enum class ScrollPosition { CENTER, DEFAULT }

/** Snaps one page at a time. */
class PagerSnapStartHelper : PagerSnapHelper()

/** Implemented by the gallery's layout managers. */
interface GalleryItemHelper {
    fun toLayoutManager(): LinearLayoutManager

    fun scrollToPositionWithOffset(position: Int, offset: Int, alignment: ScrollPosition) =
        toLayoutManager().scrollToPositionWithOffset(position, offset)

    fun scrollToPosition(position: Int, alignment: ScrollPosition) = toLayoutManager().scrollToPosition(position)
}
