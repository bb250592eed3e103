package apk.list

import adapter.ItemAdapter
import app.ui.binding.LayoutMediaItemBinding
import viewholder.BaseViewHolder

class MediaViewHolder(
    binding: LayoutMediaItemBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.rootView, adapter) {

    /**
     * Typed binding for the delegate. The holder's itemView is this binding's rootView.
     */
    val binding: LayoutMediaItemBinding

    init {
        this.binding = binding
    }

}
