/*
 * Loads the media summary for the category screen. The scan runs on the IO dispatcher through
 * MediasCategoryQueryLambda, and the result is then written into the activity's views and adapter
 * back on the caller's context, so invoke must be called from a context that may touch views.
 */
package app.ui.handlers

import apk.list.CategoryItemDelegate
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.MediasCategoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediasCategoryLoadLambda(private val activity: MediasCategoryActivity) {

    suspend operator fun invoke() {
        val data = withContext(Dispatchers.IO) { MediasCategoryQueryLambda(activity)() }
        // An empty result shows a zero count and size and clears the adapter, leaving the title
        // and unit labels as they were.
        if (data.categoryMediaList.isEmpty()) {
            activity.binding.tvCount.setText(activity.getString(R.string.text_num_0))
            activity.binding.tvSize.setText(MediasCategoryActivity.formatSizeText("0"))
            activity.adapter.clear()
        } else {
            activity.binding.tvTitle.setText(
                activity.getString(
                    if (activity.isPhoto) R.string.text_photo_clean else R.string.text_video_clean,
                ),
            )
            activity.binding.tvCount.setText("${data.count}")
            activity.binding.tvUnit.setText(
                activity.getString(
                    if (activity.isPhoto) R.string.text_photos else R.string.text_videos,
                ),
            )
            activity.binding.tvSize.setText(MediasCategoryActivity.formatSizeText(data.totalSize))
            // Each scanned category becomes one CategoryItemDelegate, built with the screen's
            // isPhoto flag and the constant 1, and the list keeps scan order.
            val list = ArrayList<CategoryItemDelegate>()
            data.categoryMediaList.forEach {
                list.add(CategoryItemDelegate(activity, activity.isPhoto, it, 1))
            }
            activity.adapter.updateDataSet(list, false)
        }
    }
}
