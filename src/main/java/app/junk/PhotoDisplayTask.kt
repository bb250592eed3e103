/*
 * Puts a media item back into the preview queue. A query on a background thread first checks
 * whether the item's URI still resolves to a MediaStore image. If it does, the item goes back at
 * the front of the controller's queue and the views are redrawn. If it does not, a file with the
 * same name and size is looked for in the app's private photo folder, and a PhotoRestoreTask is
 * launched for it on the controller's scope. On every path the controller's loading flag and
 * pending item are cleared at the end.
 */
package app.junk

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.widget.ImageView
import app.cleanup.PhotoRestoreTask
import app.media.model.MediaData
import app.ui.callback.ReloadCallback
import com.example.clean.MyApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun PhotoDisplayTask(previewController: PreviewController, item: MediaData, coverImage: ImageView, photoImage: ImageView, context: Context) {
    // 检查图片是否仍在媒体库中
    val picInMediaLibrary = withContext(Dispatchers.IO) {
        val imgUri = Uri.parse(item.uri)
        // The last path segment is used as the _ID to match, so a URI ending in a numeric id
        // matches only that row.
        val imgIdPath = imgUri.lastPathSegment
        val cursor = context.contentResolver.query(
            imgUri,
            arrayOf(MediaStore.Images.Media._ID),
            "${MediaStore.Images.Media._ID}=?",
            arrayOf(imgIdPath),
            null
        )
        // A null cursor gives false, so the item is then treated as gone from the library.
        cursor?.use {
            it.count > 0
        } ?: false
    }

    if (picInMediaLibrary) {
        // Inserting at index 0 makes updateImages show this item as the cover again.
        previewController.items.add(0, item)
        previewController.updateImages(coverImage, photoImage)
        previewController.updateTotalSize()
    } else {
        withContext(Dispatchers.IO) {
            val itemFileName = item.displayName
            val itemFileSize = item.size
            // 试着找到本地文件，如果存在（名字和size匹配），就重新加载
            val localFileToRecover = if (itemFileName.isNotEmpty() && itemFileSize > 0) {
                // 遍历photo文件夹下的所有图片
                val binPhotoPath = MyApplication.context().filesDir?.path + File.separator + "photo"
                val binPhotoDir = File(binPhotoPath)
                // The folder is created when it is missing, so later lookups find an existing
                // directory.
                if (!binPhotoDir.exists()) {
                    binPhotoDir.mkdirs()
                }

                binPhotoDir.listFiles()?.let { fileList ->
                    var match: MediaData? = null
                    for (file in fileList) {
                        val name = file.name
                        // The file name must equal displayName exactly and the length must equal
                        // the stored size. For example, an item "a.jpg" of 2048 bytes matches only
                        // a file named "a.jpg" that is exactly 2048 bytes long.
                        if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && itemFileName == file.name && itemFileSize == file.length()) {
                            match = MediaData(
                                "picture", name, "", file.path, file.length(), false
                            )
                        }
                    }
                    match
                }
            } else {
                null
            }

            if (null != localFileToRecover) {
                val scope = previewController.scope
                val appContext = previewController.activity.applicationContext
                // The restore is only launched here and is not awaited. This function therefore
                // goes on to clear the flags below before the restore finishes.
                scope.launch(Dispatchers.IO) {
                    PhotoRestoreTask(localFileToRecover, scope, appContext, ReloadCallback(previewController, coverImage, photoImage, 1))()
                }
            }
        }
    }
    // This step is reached on both branches, so a new swipe is accepted again even when nothing
    // was found to restore.
    previewController.isLoadingPreview = false
    previewController.pendingItem = null
}
