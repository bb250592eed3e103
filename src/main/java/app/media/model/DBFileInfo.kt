package app.media.model

/** A recycle-bin record; sizeKB holds the size in bytes. */
data class DBFileInfo(val displayName: String, val sizeKB: Long, val originalPath: String)
