// Stand-in for the layout engine's item spacing: itemSpacing between items along the orientation,
// crossSpacing between grid columns (rows when horizontal).
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val itemSpacing: Int,
    val crossSpacing: Int,
    val orientation: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spans = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val main = if (position / spans > 0) itemSpacing else 0
        val cross = if (position % spans > 0) crossSpacing else 0
        if (orientation == RecyclerView.HORIZONTAL) outRect.set(main, cross, 0, 0) else outRect.set(cross, main, 0, 0)
    }
}
