/*
 * Holds a row bound through CategoryCoverBinding, keeping the typed binding for its binder.
 */
package apk.list

import adapter.ItemAdapter
import app.ui.binding.CategoryCoverBinding
import viewholder.BaseViewHolder

class SimpleViewHolder(
    val binding: CategoryCoverBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.root, adapter)
