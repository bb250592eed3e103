package adapter

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * The app's one list adapter: the served FlexibleAdapter, with the names its callers use for
 * reading and replacing the list.
 */
open class ItemAdapter : FlexibleAdapter<IFlexible<*>>(null) {
    val items: List<IFlexible<*>> get() = currentItems

    /**
     * Takes a copy (callers pass [currentItems], a live view of the list being replaced); the same
     * rows again (a selection change) update at once, so no later diff brings back removed rows.
     */
    override fun updateDataSet(items: List<IFlexible<*>>?, animate: Boolean) =
        super.updateDataSet(items?.let { ArrayList(it) }, animate && items != currentItems)

    fun setItems(list: List<IFlexible<*>>, animate: Boolean) = updateDataSet(list, animate)

    fun submitList(list: List<*>, animate: Boolean = true) = updateDataSet(list.map { it as IFlexible<*> }, animate)

    fun updateSelection(list: List<IFlexible<*>>, animate: Boolean) = updateDataSet(list, animate)
}
