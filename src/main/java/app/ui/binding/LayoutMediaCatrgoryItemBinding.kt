package app.ui.binding

/** layout_media_catrgory_item is MultiLayoutBinding's variant 1: one class, bound by MultiLayoutBinding.bind. */
typealias LayoutMediaCatrgoryItemBinding = MultiLayoutBinding
