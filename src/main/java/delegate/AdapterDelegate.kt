/*
 * Bridges FlexibleAdapter's item callbacks to three abstract methods typed on ItemAdapter. The
 * library asks for the layout, the holder and the binding, and each override forwards to the
 * subclass, after casting the adapter where one is passed.
 */
package delegate

import adapter.ItemAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

/** One list item of an ItemAdapter: its layout, its holder and how it binds. */
abstract class AdapterDelegate : AbstractFlexibleItem<RecyclerView.ViewHolder>() {
    abstract fun getLayoutId(): Int
    abstract fun createViewHolder(view: View, adapter: ItemAdapter): RecyclerView.ViewHolder
    abstract fun bindViewHolder(adapter: ItemAdapter, viewHolder: RecyclerView.ViewHolder)

    override fun getLayoutRes(): Int = getLayoutId()

    /**
     * The cast assumes the item lives in an ItemAdapter; any other FlexibleAdapter throws
     * ClassCastException here.
     */
    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): RecyclerView.ViewHolder =
        createViewHolder(view, adapter as ItemAdapter)

    /**
     * Position and payloads are dropped, so a subclass always rebinds the whole holder.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<*>>, holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>?
    ) = bindViewHolder(adapter as ItemAdapter, holder)
}
