/*
 * Completion callback for a media delete. Whatever the mode, it clears the activity's isDeleting
 * flag, and only on success removes the given adapter positions and calls onItemsDeleted.
 */
package app.ui.handlers

import com.example.clean.ui.MediaCleanActivity

class MediaCleanResultCallback(
    private val activity: MediaCleanActivity,
    private val items: ArrayList<Int>,
    private val mode: Int,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        when (mode) {
            // Mode 0 and every other mode run identical steps.
            0 -> {
                activity.isDeleting = false
                if (success) {
                    activity.adapter.removeItems(items)
                    MediaCleanActivity.onItemsDeleted(activity)
                }
            }

            else -> {
                activity.isDeleting = false
                if (success) {
                    activity.adapter.removeItems(items)
                    MediaCleanActivity.onItemsDeleted(activity)
                }
            }
        }
    }
}
