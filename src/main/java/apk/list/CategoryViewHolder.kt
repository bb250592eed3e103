package apk.list

import adapter.ItemAdapter
import app.ui.binding.LayoutMediaCatrgoryItemBinding
import viewholder.BaseViewHolder

/**
 * Keeps the typed binding for the delegate. The holder's itemView is this binding's selectRoot().
 */
class CategoryViewHolder(
    val binding: LayoutMediaCatrgoryItemBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.selectRoot(), adapter)
