/*
 * Finishes removing one media item from a preview. Deletion runs on the IO dispatcher, and only
 * after it returns does the code store a copy as pendingItem, drop the controller's first item and
 * refresh the images, card views, rollback control and total size.
 */
package app.junk

import android.view.View
import android.widget.ImageView
import app.media.model.MediaData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanFinishJob(
    private val controller: PreviewController,
    private val item: MediaData,
    private val coverImage: ImageView,
    private val photoImage: ImageView,
    private val card: View,
    private val deleteView: View,
    private val saveView: View
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            CleanItemJob(controller, item).run()
        }

        // Stored as a new MediaData object built from item's fields rather than as item itself.
        controller.pendingItem =
            MediaData(
                item.type,
                item.displayName,
                item.uri,
                item.path,
                item.size,
                item.selected
            )
        val first = controller.firstItem
        if (first != null) {
            // This removes the controller's current firstItem, which may not be the same object as
            // item.
            controller.items.remove(first)
        }
        controller.updateImages(coverImage, photoImage)
        controller.resetViews(card, deleteView, saveView)

        val listener = controller.listener
        if (listener != null) {
            // Rollback availability follows whether pendingItem is set after the assignment above.
            val hasPending = controller.pendingItem != null
            listener.activity.setRollbackEnabled(hasPending)
        }
        controller.updateTotalSize()
    }
}
