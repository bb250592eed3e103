/*
 * Restores one binned photo from the photo folder to the path that dbDao recorded for it, then has
 * the media scanner index that path. The record is found by the item's display name and the bin
 * file's size. The record and the bin file are removed only when the copy returns a file, so a
 * failed copy leaves both in place. Concurrency limits and exception handling follow the same
 * semaphore pattern as the bin workers.
 */
package app.cleanup

import android.content.Context
import android.media.MediaScannerConnection

import com.bumptech.glide.f_2.Companion.dbDao
import com.example.clean.MyApplication

import app.media.model.MediaData

import fileutil.FileCopier

import java.io.File
import java.util.concurrent.Semaphore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class PhotoRestoreWorker(
    private val semaphore: Semaphore,
    private val item: MediaData,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        var acquired = false
        try {
            semaphore.acquire()
            acquired = true
            val photo =
                File("${MyApplication.appContext.filesDir?.path}${File.separator}photo")
            if (!photo.exists()) {
                photo.mkdirs()
            }
            val file = File(photo, item.displayName)
            // File.length() is 0 for a missing file, so the lookup key then becomes the name with
            // size 0.
            val fileInfo = dbDao.getRecord(item.displayName, file.length())
            val data = fileInfo.filePath
            // The folder of the recorded path: "/storage/emulated/0/a.jpg" gives
            // "/storage/emulated/0". With no slash, substring throws and the error is caught.
            val indexOf = data.lastIndexOf("/")
            val path = data.substring(0, indexOf)
            val restoredFile = FileCopier.copyToDir(file, path, data.substring(indexOf + 1))
            if (restoredFile != null) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(data),
                    arrayOf("image/*"),
                    ScanListener(),
                )
                // The size is read again before file.delete(), so it matches the key used for the
                // lookup.
                dbDao.deleteRecord(item.displayName, file.length())
                file.delete()
            }
        } catch (e: Exception) {
        } finally {
            if (acquired) semaphore.release()
        }
    }
}
