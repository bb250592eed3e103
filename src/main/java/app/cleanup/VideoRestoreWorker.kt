/*
 * Restores a cached video from the app's files/video folder to the path stored in its cache
 * record, keeping the recorded file name. Nothing runs once the scope is inactive, and the work
 * holds one semaphore permit. After a successful copy it requests a media scan with a
 * ScanListener, then removes the record and the cached file. Exceptions are caught and ignored,
 * and no result is reported.
 */
package app.cleanup

import android.content.Context
import com.bumptech.glide.f_2 as DbHolder
import app.media.model.CacheRecord
import app.media.model.MediaData
import com.example.clean.MyApplication
import fileutil.FileCopier
import java.io.File
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class VideoRestoreWorker(
    private val scope: CoroutineScope,
    private val semaphore: Semaphore,
    private val item: MediaData,
    private val context: Context
) {

    operator fun invoke() {
        if (!scope.isActive) return
        var acquired = false
        try {
            // This blocks the calling thread until a permit is free. The finally releases it once taken.
            semaphore.acquire()
            acquired = true
            val videoDirPath: String =
                MyApplication.getContext().filesDir?.path + java.io.File.separator + "video"
            val videoDir: File = File(videoDirPath)
            if (!videoDir.exists()) {
                videoDir.mkdirs()
            }
            val binnedFile: File = File(videoDir, item.displayName)
            val record: CacheRecord = DbHolder.dbDao.getRecord(item.displayName, binnedFile.length())
            val path: String = record.filePath
            val realPath = path.substring(
                0, path.lastIndexOf("/")
            )
            // copy the cached file to the recorded path (folder and name)
            if (FileCopier.copyToDir(binnedFile, realPath, path.substring(path.lastIndexOf("/") + 1)) != null) {
                android.media.MediaScannerConnection.scanFile(
                    context,
                    arrayOf(path),
                    arrayOf<String>("video/*"),
                    ScanListener()
                )
                // The length is read before the delete, so the key matches the one used in the
                // lookup.
                DbHolder.dbDao.deleteRecord(item.displayName, binnedFile.length())
                binnedFile.delete()
            }
        } catch (e: Exception) {
        } finally {
            if (acquired) semaphore.release()
        }
    }
}
