package app.media.model

/** A recycle-bin record: the binned copy's name and size in bytes, and the file's original path. */
data class DBFileInfo(val displayName: String, val sizeBytes: Long, val originalPath: String)
