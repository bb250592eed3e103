package fileutil

import java.io.File

object FileCopier {
    /** Copies [file] into the directory [dirPath] under its own name; null when that fails. */
    fun copyToDir(file: File, dirPath: String): File? = try {
        val dir = File(dirPath)
        dir.mkdirs()
        file.copyTo(File(dir, file.name), true)
    } catch (e: Exception) {
        null
    }
}
