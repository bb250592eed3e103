/*
 * Cleans the controller's selected items one by one after a half-second pause. Each item's size
 * comes off the shared remaining total, the file is deleted or a pseudo entry is timestamped, and
 * the new total is shown on the main thread.
 */
package app.junk

import com.bumptech.glide.f_2
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CleanJunkLambda(
    val controller: JunkCleanController,
    val remaining: Ref.LongRef,
) {
    suspend fun invoke() {
        delay(500L)
        for (item in controller.selectedItems) {
            // Subtracted before any deletion, so remaining 300 with items of 100 and 200 shows
            // 200, then 0.
            remaining.element -= item.fileSize
            val path = item.filePath
            if (path == "Residual files" || path == "Others") {
                // Pseudo entries are not files: remember when they were cleaned instead.
                val timestamp = System.currentTimeMillis().toString()
                f_2.dbDao.putSetting(path, timestamp)
                withContext(Dispatchers.Main) { controller.showTotalSize(remaining.element) }
            } else {
                val file = File(path)
                if (file.exists()) file.delete()
                withContext(Dispatchers.Main) { controller.showTotalSize(remaining.element) }
            }
            item.deleted = true
            delay(100L)
        }
    }
}
