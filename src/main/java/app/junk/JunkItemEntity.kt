package app.junk

/** A junk file picked for cleaning: type 0 for images, 1 for anything else. */
data class JunkItemEntity(val fileType: Int, val fileName: String, val filePath: String, val size: Long)
