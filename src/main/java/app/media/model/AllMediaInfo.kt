package app.media.model

/** The result of a photo or video scan: the item count, formatted total size and non-empty buckets. */
data class AllMediaInfo(
    val count: Int = 0,
    val totalSize: String = "",
    val categoryMediaList: ArrayList<MediaCategoryData> = ArrayList()
)
