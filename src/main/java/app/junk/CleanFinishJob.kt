package app.junk

import android.view.View
import android.widget.ImageView
import app.media.model.MediaData
import app.media.codec.CodecNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleanFinishJob(
    private val controller: PreviewController,
    private val junkItem: MediaData,
    private val expandIcon: ImageView,
    private val selectIcon: ImageView,
    private val sectionOne: View,
    private val sectionTwo: View,
    private val sectionThree: View
) {
    suspend fun run() {
        // The clean runs off the main thread, and all updates below wait until it has finished.
        withContext(Dispatchers.IO) {
            CleanItemJob(controller, junkItem).run()
        }

        // Keeps a fresh copy of the cleaned item's fields in pendingItem.
        controller.pendingItem =
            MediaData(
                junkItem.type,
                junkItem.displayName,
                junkItem.uri,
                junkItem.path,
                junkItem.size,
                junkItem.selected
            )
        val first = controller.firstItem
        if (first != null) {
            // This removes the controller's current firstItem, which may not be the same object as
            // junkItem.
            controller.items.remove(first)
        }
        controller.updateImages(expandIcon, selectIcon)
        controller.resetViews(sectionOne, sectionTwo, sectionThree)

        val listener = controller.listener
        if (listener != null) {
            val hasPending = controller.pendingItem != null
            val defaults = CodecNavigator(17)
            // pendingItem was assigned just above, so this passes true.
            listener.activity.setRollbackEnabled(hasPending)
        }
        // The total is refreshed last, after the list has changed.
        controller.updateTotalSize()
    }
}
