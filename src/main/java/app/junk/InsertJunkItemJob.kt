/*
 * Puts an item back at the front of the controller's list, then refreshes both images and the
 * total size.
 */
package app.junk

import android.widget.ImageView
import app.media.model.MediaData

class InsertJunkItemJob(
    private val controller: PreviewController,
    private val item: MediaData,
    private val coverImage: ImageView,
    private val photoImage: ImageView
) {
    fun run() {
        controller.items.add(0, item)
        controller.updateImages(coverImage, photoImage)
        controller.updateTotalSize()
    }
}
