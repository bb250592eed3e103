package app.junk

import android.widget.ImageView
import app.media.model.MediaData

class InsertJunkItemJob(
    private val controller: PreviewController,
    private val junkItem: MediaData,
    private val iconOne: ImageView,
    private val iconTwo: ImageView
) {
    fun run() {
        // The item goes to the front of the list, index 0.
        controller.items.add(0, junkItem)
        controller.updateImages(iconOne, iconTwo)
        controller.updateTotalSize()
    }
}
