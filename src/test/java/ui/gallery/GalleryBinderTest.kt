/*
 * Binds DivGallery models onto a DivRecyclerView whose adapter holds 20 fixed 100 by 100 px items.
 * It then measures and lays out the view to check the layout manager, scroll helpers, spacing
 * decoration and position. The binding context wraps a DivView whose currentState is the shared
 * DivViewState. The binder restores a gallery's position from that state and writes the current
 * position back under the gallery's id.
 */
package ui.gallery

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DivLinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.DivBaseBinder
import com.yandex.div.core.view2.divs.gallery.DivGridLayoutManager
import core.BindingContext
import core.DivViewCreator
import decoration.SpacingItemDecoration
import divview.DivView
import javax.inject.Provider
import model.DivGallery
import model.Expression
import model.GalleryOrientation
import model.GalleryScrollMode
import model.GalleryScrollbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import patch.DivPatchCache
import state.DivViewState
import state.GalleryState
import widget.DivRecyclerView
import widget.ScrollInterceptor

@RunWith(RobolectricTestRunner::class)
class GalleryBinderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The last argument is the scroll interception angle, which the horizontal test reads back as
     * 30.
     */
    private val binder = GalleryBinder(DivBaseBinder(), DivViewCreator(), Provider { null }, DivPatchCache(), 30f)
    private val state = DivViewState()
    private val bindingContext = BindingContext(DivView(context).also { it.currentState = state }) { null }
    private val view = DivRecyclerView(context).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
        }
    }

    private fun <T> value(v: T) = Expression<T> { v }

    /**
     * The arguments are positional. The 8 is the item spacing the first test reads back, and the 2
     * is the item that test expects the list to open on. A null columns value leaves that
     * expression out.
     */
    private fun gallery(orientation: GalleryOrientation, columns: Long?, mode: GalleryScrollMode, restrict: Boolean) =
        DivGallery("g", value(orientation), value(GalleryScrollbar.AUTO), columns?.let { value(it) }, value(8L), null,
            value(mode), value(2L), value(restrict))

    @Test
    fun bindsAHorizontalPagingListAtTheDefaultItem() {
        binder.bind(bindingContext, view, gallery(GalleryOrientation.HORIZONTAL, null, GalleryScrollMode.PAGING, true))
        // Binding the same model twice still leaves exactly one decoration, so rebinding does not
        // stack spacing decorations.
        binder.bind(bindingContext, view, gallery(GalleryOrientation.HORIZONTAL, null, GalleryScrollMode.PAGING, true))
        assertTrue(view.isHorizontalScrollBarEnabled)
        assertFalse(view.isVerticalScrollBarEnabled || view.clipChildren)
        assertEquals(1, view.itemDecorationCount)
        assertEquals(8, (view.getItemDecorationAt(0) as SpacingItemDecoration).itemSpacing)
        val manager = view.layoutManager as DivLinearLayoutManager
        assertEquals(LinearLayoutManager.HORIZONTAL, manager.orientation)
        assertSame(view.pagerSnapStartHelper, view.onFlingListener)
        assertSame(ScrollInterceptor, view.interceptListener)
        assertEquals(30f, view.scrollInterceptionAngle)
        // A width of 250 px fits two and a half of the 100 px items.
        view.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 250, 100)
        assertEquals(2, manager.findFirstVisibleItemPosition())
        view.scrollBy(150, 0)
        // Each item takes 100 px plus 8 px of spacing, so item 3 starts 108 px after item 2. After
        // a 150 px scroll it sits at 108 − 150 = −42, and the state stores that position and
        // offset.
        assertEquals(GalleryState(3, -42), state.blockStates["g"])
    }

    @Test
    fun bindsAVerticalGridAndRestoresTheSavedPosition() {
        // This saved position 6 is set before binding and wins over the model's opening item 2.
        state.blockStates["g"] = GalleryState(6, 0)
        binder.bind(bindingContext, view, gallery(GalleryOrientation.VERTICAL, 3L, GalleryScrollMode.DEFAULT, false))
        val manager = view.layoutManager as DivGridLayoutManager
        assertEquals(listOf(3, RecyclerView.VERTICAL), listOf(manager.spanCount, manager.orientation))
        // DEFAULT mode installs no fling listener, and restrict set to false leaves no intercept
        // listener.
        assertNull(view.onFlingListener)
        assertNull(view.interceptListener)
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 250)
        // Three 100 px columns fill the 300 px width, so item 6 starts the third row.
        assertEquals(6, manager.findFirstVisibleItemPosition())
    }
}
