/*
 * A suspend job that hands the chosen photos to MediaCleaner.deleteImages on the activity's scope,
 * with the activity as context and deletePermanently passed through unchanged. The positions reach
 * only the result callback, so they must be the adapter rows of mediaList.
 */
package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.MediaData
import com.example.clean.ui.MediaCleanActivity

class MediaCleanPhotoDeleteJob(
    private val activity: MediaCleanActivity,
    private val deletePermanently: Boolean,
    private val mediaList: ArrayList<MediaData>,
    private val positions: ArrayList<Int>,
) {
    suspend operator fun invoke() {
        val scope = activity.scope
        val context = activity
        val resultCallback = MediaCleanResultCallback(activity, positions, 0)
        // The mode 0 callback removes these adapter positions only if deletion reports success.
        MediaCleaner.deleteImages(scope, context, deletePermanently,mediaList,  resultCallback)
    }
}
