package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.MediaData
import com.example.clean.ui.MediaCleanActivity

class MediaCleanDeleteLambda(
    private val activity: MediaCleanActivity,
    private val isPhoto: Boolean,
    private val paths: ArrayList<MediaData>,
    private val items: ArrayList<Int>,
) {
    suspend operator fun invoke() {
        val scope = activity.scope
        val context = activity
        val resultCallback = MediaCleanResultCallback(activity, items, 0)
        // The mode 0 callback removes these adapter positions only if deletion reports success.
        MediaCleaner.deleteImages(scope, context, isPhoto,paths,  resultCallback)
    }
}
