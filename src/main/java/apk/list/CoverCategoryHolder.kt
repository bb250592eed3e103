package apk.list

import adapter.ItemAdapter
import app.ui.binding.ItemCategoryMediaCoverViewBinding
import viewholder.BaseViewHolder

class CoverCategoryHolder(
    val binding: ItemCategoryMediaCoverViewBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.selectRoot(), adapter)
