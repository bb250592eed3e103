// Stand-in for the layout engine's gallery-state saver (obfuscated name): on scroll, stores the first
// visible item and its decorated offset under the gallery id.
package com.google.android.material.datepicker

import androidx.recyclerview.widget.RecyclerView
import scroll.GalleryItemHelper
import state.DivViewState
import state.GalleryState

class r_2(private val id: String, private val state: DivViewState, private val helper: GalleryItemHelper) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = helper.toLayoutManager()
        val index = manager.findFirstVisibleItemPosition()
        if (index == RecyclerView.NO_POSITION) return
        val first = manager.findViewByPosition(index) ?: return
        val offset = if (manager.orientation == RecyclerView.HORIZONTAL) manager.getDecoratedLeft(first) - recyclerView.paddingLeft
            else manager.getDecoratedTop(first) - recyclerView.paddingTop
        state.blockStates[id] = GalleryState(index, offset)
    }
}
