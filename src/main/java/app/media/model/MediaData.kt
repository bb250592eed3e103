package app.media.model

/** A photo or video: its type ("picture" / "video"), name, content URI, file path and size in bytes. */
data class MediaData(
    val type: String,
    val displayName: String,
    val uri: String,
    val path: String,
    val size: Long,
    var selected: Boolean
)
