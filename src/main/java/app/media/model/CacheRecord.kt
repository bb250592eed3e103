package app.media.model

/** A recycle-bin record found by name and size: the original path of the binned file. */
data class CacheRecord(val filePath: String)
