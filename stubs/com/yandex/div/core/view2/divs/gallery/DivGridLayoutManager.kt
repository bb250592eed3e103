// Stand-in for the layout engine's grid gallery layout manager: one span per column of the gallery.
package com.yandex.div.core.view2.divs.gallery

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import core.BindingContext
import model.DivGallery
import scroll.GalleryItemHelper
import widget.DivRecyclerView

class DivGridLayoutManager(
    val bindingContext: BindingContext,
    val view: DivRecyclerView,
    val div: DivGallery,
    orientation: Int
) : GridLayoutManager(
    view.context,
    (div.columnCount?.evaluate(bindingContext.expressionResolver) ?: 1L).toInt().coerceAtLeast(1),
    orientation,
    false
), GalleryItemHelper {
    override fun toLayoutManager(): LinearLayoutManager = this
}
