// Stand-in for the layout engine's gallery scroll listener (its visibility tracking is the engine's own).
package scroll

import androidx.recyclerview.widget.RecyclerView
import core.BindingContext
import model.DivGallery
import widget.DivRecyclerView

class GalleryScrollListener(
    val bindingContext: BindingContext,
    val view: DivRecyclerView,
    val helper: GalleryItemHelper,
    val div: DivGallery
) : RecyclerView.OnScrollListener()
