package ui.gallery

import androidx.recyclerview.widget.DivLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.Dimensions
import base.DivBaseBinder
import com.yandex.div.core.view2.divs.gallery.DivGridLayoutManager
import core.BindingContext
import core.DivViewCreator
import decoration.SpacingItemDecoration
import javax.inject.Provider
import model.DivGallery
import model.GalleryOrientation
import model.GalleryScrollMode
import model.GalleryScrollbar
import patch.DivPatchCache
import scroll.GalleryItemHelper
import scroll.GalleryScrollListener
import scroll.PagerSnapStartHelper
import scroll.ScrollPosition
import state.GalleryState
import widget.DivRecyclerView
import widget.ScrollInterceptor

/**
 * Applies gallery-specific properties onto the gallery view each time the div
 * is bound: scrollbars, item decorations, scroll mode and snap behavior,
 * layout manager selection, scroll interception angle and the restored scroll position.
 */
internal class GalleryBinder(
    private val baseBinder: DivBaseBinder,
    private val viewCreator: DivViewCreator,
    private val divBinder: Provider<*>,
    private val divPatchCache: DivPatchCache,
    private val scrollInterceptionAngle: Float,
) {

    fun bind(bindingContext: BindingContext, view: DivRecyclerView, div: DivGallery) {
        val metrics = view.resources.displayMetrics
        val expressionResolver = bindingContext.expressionResolver

        // Determines whether the gallery orientation is horizontal; items are arranged
        // either in a single row or in a single column depending on the orientation.
        val isHorizontal = div.orientation.evaluate(expressionResolver) == GalleryOrientation.HORIZONTAL

        // Determines whether the scrollbar should be displayed.
        val isScrollbarVisible = div.scrollbar.evaluate(expressionResolver) == GalleryScrollbar.AUTO

        // Makes the vertical scrollbar visible if the gallery is vertical
        // and the scrollbar is globally visible.
        view.isVerticalScrollBarEnabled = !isHorizontal && isScrollbarVisible

        // Makes the horizontal scrollbar visible if the gallery is horizontal
        // and the scrollbar is globally visible.
        view.isHorizontalScrollBarEnabled = isHorizontal && isScrollbarVisible

        // Indicates that the scrollbar should be always visible.
        view.isScrollbarFadingEnabled = false

        // Determines whether the gallery is a linear column if a column count of 1 (or none) is set,
        // or a grid if another column count is set.
        val isListView = (div.columnCount?.evaluate(expressionResolver) ?: 1L) == 1L

        // Allows items on a row or column in the grid, to project outside the gallery.
        view.clipChildren = false

        // Drops the decorations left from an earlier bind.
        for (index in view.itemDecorationCount - 1 downTo 0) {
            view.removeItemDecorationAt(index)
        }

        // Decorates gallery items by assigning a gap to them based on the layout direction,
        // for both grid and linear layouts.
        view.addItemDecoration(
            if (isListView) SpacingItemDecoration(
                Dimensions.dpToPx(div.itemSpacing.evaluate(expressionResolver), metrics),
                0,
                if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            ) else SpacingItemDecoration(
                Dimensions.dpToPx(div.itemSpacing.evaluate(expressionResolver), metrics),
                Dimensions.dpToPx(
                    (div.crossSpacing ?: div.itemSpacing).evaluate(expressionResolver),
                    metrics
                ),
                if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            )
        )

        val scrollMode = div.scrollMode.evaluate(expressionResolver)
        view.scrollMode = scrollMode

        when (scrollMode) {
            GalleryScrollMode.PAGING -> {
                (view.pagerSnapStartHelper
                        ?: PagerSnapStartHelper().also { view.pagerSnapStartHelper = it }).attachToRecyclerView(view)
            }
            GalleryScrollMode.DEFAULT -> view.pagerSnapStartHelper?.attachToRecyclerView(null)
        }

        val galleryLayoutManager: GalleryItemHelper = if (isListView) {
            DivLinearLayoutManager(
                bindingContext,
                view,
                div,
                if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            )
        } else {
            DivGridLayoutManager(
                bindingContext,
                view,
                div,
                if (isHorizontal) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL,
            )
        }
        view.layoutManager = galleryLayoutManager.toLayoutManager()
        view.scrollInterceptionAngle = scrollInterceptionAngle
        view.clearOnScrollListeners()

        bindingContext.divView.currentState?.let { state ->
            val id = div.id ?: div.hashCode().toString()
            val galleryState = state.blockStates[id] as GalleryState?
            val initialPosition = galleryState?.visibleItemIndex
                ?: div.defaultItem.evaluate(expressionResolver)
                    .coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
            val initialOffset = if (galleryState != null) galleryState.scrollOffset
                else if (com.bumptech.glide.f_2.isRtl(view)) view.paddingRight else view.paddingLeft

            val snappingAlignment = when (scrollMode) {
                GalleryScrollMode.PAGING -> ScrollPosition.CENTER
                GalleryScrollMode.DEFAULT -> ScrollPosition.DEFAULT
            }

            val layoutManager =
                view.layoutManager as? GalleryItemHelper
            if (initialOffset != null || initialPosition != 0) {
                if (initialOffset != null) {
                    layoutManager?.scrollToPositionWithOffset(initialPosition, initialOffset, snappingAlignment)
                } else {
                    layoutManager?.scrollToPosition(initialPosition, snappingAlignment)
                }
            } else {
                layoutManager?.scrollToPosition(initialPosition, snappingAlignment)
            }

            view.addOnScrollListener(com.google.android.material.datepicker.r_2(id, state, galleryLayoutManager))
        }
        view.addOnScrollListener(GalleryScrollListener(bindingContext, view, galleryLayoutManager, div))
        view.setOnInterceptTouchEventListener(
            if (div.restrictParentScroll.evaluate(expressionResolver)) ScrollInterceptor else null
        )
    }
}
