/*
 * Copies one file into a directory, creating the directory first and replacing any file of the
 * same name.
 */
package fileutil

import java.io.File

object FileCopier {
    /** Copies [file] into the directory [dirPath] under [name], its own by default; null when that fails. */
    fun copyToDir(file: File, dirPath: String, name: String = file.name): File? = try {
        val dir = File(dirPath)
        dir.mkdirs()
        file.copyTo(File(dir, name), true)
    } catch (e: Exception) {
        null
    }
}
