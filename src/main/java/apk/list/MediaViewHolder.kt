package apk.list

import adapter.ItemAdapter
import app.ui.binding.LayoutMediaItemBinding
import viewholder.BaseViewHolder

/**
 * Keeps the typed binding for the delegate. The holder's itemView is this binding's rootView.
 */
class MediaViewHolder(
    val binding: LayoutMediaItemBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.rootView, adapter)
