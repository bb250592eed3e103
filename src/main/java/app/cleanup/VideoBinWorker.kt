/*
 * Moves or deletes one video through MediaCleaner, passing the video folder under the application
 * files directory. The shared java.util.concurrent semaphore caps how many workers run at once,
 * and its acquire blocks the thread rather than suspending. A worker whose scope is no longer
 * active returns at once. The acquired flag makes finally release only a permit actually taken,
 * and exceptions are swallowed silently.
 */
package app.cleanup

import android.content.Context

import com.example.clean.MyApplication

import app.media.model.MediaData

import java.io.File
import java.util.concurrent.Semaphore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class VideoBinWorker(
    private val semaphore: Semaphore,
    private val context: Context,
    private val deletePermanently: Boolean,
    private val item: MediaData
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        var acquired = false
        try {
            semaphore.acquire()
            acquired = true
            val video =
                File(
                    "${
                        MyApplication.appContext.filesDir?.path
                    }${File.separator}video"
                )
            if (!video.exists()) {
                video.mkdirs()
            }
            MediaCleaner.moveVideoToBin(context, deletePermanently, item, video)
        } catch (e: Exception) {
        } finally {
            if (acquired) semaphore.release()
        }
    }
}
