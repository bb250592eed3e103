/*
 * On a click, photo cards open CodecNavigator's mode 17 and video cards open the media clean,
 * titled with the big-video string and given the category's count, size and media list.
 */
package widget

import android.view.View
import app.media.codec.CodecNavigator
import app.media.model.MediaCategoryData
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.custom.MediaSingleItem

/** The single-category card's button: screenshots open the swipe clean, big videos the media clean. */
class SingleItemClickListener(
    private val isPhoto: Boolean,
    private val item: MediaSingleItem,
    private val data: MediaCategoryData,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = item.context
        if (isPhoto) {
            CodecNavigator(17).openActivityForMode(context)
        } else {
            CodecNavigator.openMediaClean(
                context, context.getString(R.string.big_video_clean), "${data.totalCount}", data.totalSize, false, data.mediaList
            )
        }
    }
}
