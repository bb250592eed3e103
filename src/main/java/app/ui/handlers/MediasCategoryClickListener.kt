/*
 * Click handler for the media category screen. Action 0 posts an ExitEvent and finishes the
 * activity. Any other action opens the recycle bin through CodecNavigator on the tab that matches
 * the screen's media type.
 */
package app.ui.handlers

import android.view.View
import app.media.codec.CodecNavigator
import org.greenrobot.eventbus.EventBus
import com.example.clean.ui.MediasCategoryActivity
import app.event.ExitEvent

class MediasCategoryClickListener(
    private val activity: MediasCategoryActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                EventBus.getDefault().post(ExitEvent())
                activity.finish()
            }

            else -> {
                // Tab 0 for photos, 1 for videos
                val tab = if (!activity.isPhoto) 1 else 0
                CodecNavigator.openRecycleBin(activity, tab)
            }
        }
    }
}
