package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.MediaData
import com.example.clean.ui.MediaCleanActivity

class MediaCleanDeleteAllLambda(
    private val activity: MediaCleanActivity,
    private val isPhoto: Boolean,
    private val paths: ArrayList<MediaData>,
    private val items: ArrayList<Int>,
) {
    suspend operator fun invoke() {
        val scope = activity.scope
        val context = activity
        val resultCallback = MediaCleanResultCallback(activity, items, 1)
        // This path uses deleteMediaItems with a mode 1 callback; the result handling matches the
        // single-delete path.
        MediaCleaner.deleteMediaItems(scope, context, isPhoto,paths, resultCallback)
    }
}
