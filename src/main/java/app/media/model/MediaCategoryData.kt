package app.media.model

/** One bucket of media (screenshots, last 7 days, big videos, ...) with its formatted total size. */
data class MediaCategoryData(
    val categoryName: String,
    val totalSize: String,
    val totalCount: Int,
    val mediaList: ArrayList<MediaData>
)
