// Stand-in for the layout engine's linear gallery layout manager.
package androidx.recyclerview.widget

import core.BindingContext
import model.DivGallery
import scroll.GalleryItemHelper
import widget.DivRecyclerView

class DivLinearLayoutManager(
    val bindingContext: BindingContext,
    val view: DivRecyclerView,
    val div: DivGallery,
    orientation: Int
) : LinearLayoutManager(view.context, orientation, false), GalleryItemHelper {
    override fun toLayoutManager(): LinearLayoutManager = this
}
