/*
 * Scans the device for images when the category screen is in photo mode and for videos otherwise,
 * returning MediaCleaner's AllMediaInfo.
 */
package app.ui.handlers

import app.cleanup.MediaCleaner
import app.media.model.AllMediaInfo
import com.example.clean.ui.MediasCategoryActivity

class MediasCategoryQueryLambda(private val activity: MediasCategoryActivity) {

    suspend operator fun invoke(): AllMediaInfo {
        return if (activity.isPhoto) {
            MediaCleaner.scanImages(activity)
        } else {
            MediaCleaner.scanVideos(activity)
        }
    }
}
