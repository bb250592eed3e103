/*
 * The video counterpart of the photo delete job: the same activity scope and context go to
 * MediaCleaner.deleteVideos. The positions are handed only to MediaCleanResultCallback with mode
 * 1, so they must name the adapter rows of mediaList.
 */
package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.MediaData
import com.example.clean.ui.MediaCleanActivity

class MediaCleanVideoDeleteJob(
    private val activity: MediaCleanActivity,
    private val deletePermanently: Boolean,
    private val mediaList: ArrayList<MediaData>,
    private val positions: ArrayList<Int>,
) {
    suspend operator fun invoke() {
        val scope = activity.scope
        val context = activity
        val resultCallback = MediaCleanResultCallback(activity, positions, 1)
        // This path uses deleteVideos with a mode 1 callback; the result handling matches the
        // photo path.
        MediaCleaner.deleteVideos(scope, context, deletePermanently,mediaList, resultCallback)
    }
}
