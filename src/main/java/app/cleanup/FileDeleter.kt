/*
 * Deletes the file at the item's path while holding one semaphore permit, and does nothing once
 * the scope is no longer active.
 */
package app.cleanup

import app.media.model.MediaData
import java.io.File
import java.util.concurrent.Semaphore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Removes a single file from disk, respecting concurrency limits.
 */
class FileDeleter(
    private val scope: CoroutineScope,
    private val semaphore: Semaphore,
    private val item: MediaData
) {

    operator fun invoke() {
        if (!scope.isActive) return
        var acquired = false
        try {
            semaphore.acquire()
            // The flag is set only after acquire returns, so finally releases a permit only when
            // one was taken; exceptions are caught and ignored.
            acquired = true
            val toDel = File(item.path)
            if (toDel.exists()) {
                toDel.delete()
            }
        } catch (e: Exception) {
        } finally {
            if (acquired) semaphore.release()
        }
    }
}
