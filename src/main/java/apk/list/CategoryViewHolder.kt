package apk.list

import adapter.ItemAdapter
import app.ui.binding.LayoutMediaCatrgoryItemBinding
import viewholder.BaseViewHolder

class CategoryViewHolder(
    binding: LayoutMediaCatrgoryItemBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.selectRoot(), adapter) {

    /**
     * Typed binding for the delegate. The holder's itemView is this binding's selectRoot().
     */
    val binding:LayoutMediaCatrgoryItemBinding

    init {
        this.binding = binding
    }

}
