/*
 * Restores a cached photo from the app's files/photo folder to its recorded original location. It
 * looks up the cache record by display name and the cached file's current length, and copies the
 * file into the folder of the recorded path. It then asks the media scanner to index that path,
 * and removes the record and the cached file. The callback gets a new MediaData on the main
 * dispatcher after the scan, or null if any step throws.
 */
package app.cleanup

import android.content.Context
import com.bumptech.glide.f_2 as DbHolder
import app.media.model.CacheRecord
import app.media.model.MediaData
import com.example.clean.MyApplication
import fileutil.FileCopier
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PhotoRestoreTask(
    private val item: MediaData,
    private val scope: CoroutineScope,
    private val context: Context,
    private val callback: (MediaData?) -> Unit,
) {
    operator fun invoke() {
        try {
            val photoDirPath =
                MyApplication.getContext().filesDir?.path + File.separator + "photo"
            val picDir = File(photoDirPath)
            if (!picDir.exists()) {
                picDir.mkdirs()
            }
            val binnedFile = File(picDir, item.displayName)
            val record: CacheRecord =
                DbHolder.dbDao.getRecord(item.displayName, binnedFile.length())
            val path: String = record.filePath
            // Example: path /a/b/c.jpg gives realPath /a/b. A path without "/" makes lastIndexOf
            // return -1, so substring throws and the catch reports null.
            val realPath: String = path.substring(
                0, path.lastIndexOf("/")
            )
            // copy the cached file into the folder of the recorded path
            if (FileCopier.copyToDir(binnedFile, realPath) != null) {
                android.media.MediaScannerConnection.scanFile(
                    context,
                    arrayOf<String>(path),
                    arrayOf<String>("image/*")
                ) { scanPath, scanUri ->
                    scope.launch(Dispatchers.Main) {
                        callback(
                            MediaData(
                                "picture",
                                item.displayName,
                                scanUri.toString(),
                                path,
                                item.size,
                                false
                            )
                        )
                    }
                }
                // This runs right after the scan is requested, without waiting for its callback,
                // and uses the same length key read before the delete.
                DbHolder.dbDao.deleteRecord(item.displayName, binnedFile.length())
                binnedFile.delete()
            }
        } catch (e: Exception) {
            scope.launch(Dispatchers.Main) {
                callback(null)
            }

        }
    }
}
