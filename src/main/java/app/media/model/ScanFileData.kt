package app.media.model

import app.junk.CateType

/** A junk file found by the scan (or a memory pseudo-item whose path is its name). */
data class ScanFileData(val fileName: String, val filePath: String, val fileSize: Long) {
    var selected = false
    var deleted = false
    var fileCategory: CateType? = null
}
