/*
 * Opens the media category screen for photos or videos through CodecNavigator, using the item's
 * context.
 */
package widget

import android.view.View
import app.media.codec.CodecNavigator
import com.example.clean.ui.custom.MediaMultipleItems

/** The category row's header: opens the photo or video categories. */
class MultipleItemClickListener(private val item: MediaMultipleItems, private val isPhoto: Boolean) : View.OnClickListener {
    override fun onClick(v: View) = CodecNavigator.openMediasCategory(item.context, isPhoto)
}
