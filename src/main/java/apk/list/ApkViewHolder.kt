/*
 * Holds an APK row's views, keeping the typed binding for ApkItemDelegate.
 */
package apk.list

import adapter.ItemAdapter
import app.ui.binding.ApkItemBinding
import viewholder.BaseViewHolder

class ApkViewHolder(
    val binding: ApkItemBinding,
    adapter: ItemAdapter
) : BaseViewHolder(binding.root, adapter)
