/*
 * Hands one media item to MediaCleaner.deleteImages as a one-element list, with the controller's
 * scope, the application context, deletePermanently false and no completion callback.
 */
package app.junk

import app.cleanup.MediaCleaner
import app.media.model.MediaData

class CleanItemJob(
    private val controller: PreviewController,
    private val item: MediaData
) {
    suspend fun run() {
        val scope = controller.scope
        val applicationContext = controller.activity.applicationContext
        MediaCleaner.deleteImages(
            scope = scope,
            context = applicationContext,
            deletePermanently = false,
            mediaDataList = arrayListOf(item),
            onDone = null
        )
    }
}
