/*
 * Deletes the external and internal cache directories and the photo and video folders under the
 * files directory on the IO dispatcher. It then runs the optional callback on the main dispatcher.
 * Any throwable during deletion is printed and swallowed, so the callback still runs. A failure
 * skips whatever deletions come after it in the same try block.
 */
package app.cleanup

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheThenCallback(private val context: Context, private val callback: (() -> Unit)?) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            try {
                context.externalCacheDir?.path?.let {
                    File(it).deleteRecursively()
                }
                context.cacheDir?.path?.let {
                    File(it).deleteRecursively()
                }
                context.filesDir?.path?.let {
                    val photo = File("$it${File.separator}photo")
                    if (photo.exists()) {
                        photo.deleteRecursively()
                    }
                    val video = File("$it${File.separator}video")
                    if (video.exists()) {
                        video.deleteRecursively()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        withContext(Dispatchers.Main) {
            callback?.invoke()
        }
    }
}
