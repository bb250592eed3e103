/*
 * Handles the click actions of the media clean screen. Action 0 posts an ExitEvent on the default
 * EventBus and finishes the activity. Action 1 flips select-all across every item the adapter
 * currently holds. Any other value opens a delete confirmation dialog. All state it reads and
 * writes, such as allSelected, selectedItems and isPhoto, lives on the activity it is given.
 */
package app.ui.handlers

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import app.dialog.ClickLinkSpan
import app.dialog.MediaDeleteDialog
import apk.list.MediaItemDelegate
import org.greenrobot.eventbus.EventBus
import com.example.clean.ui.MediaCleanActivity
import app.event.ExitEvent

class MediaCleanClickListener(
    private val activity: MediaCleanActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                EventBus.getDefault().post(ExitEvent())
                activity.finish()
            }

            1 -> {
                // newState is the opposite of the current flag: with allSelected false, a click
                // selects every item, and the next click deselects them all.
                val newState = !activity.allSelected
                activity.allSelected = newState
                val adapter = activity.adapter
                val items = adapter.currentItems as List<MediaItemDelegate>
                items.forEach { item ->
                    item.media.selected = newState
                    if (newState) {
                        activity.selectedItems.add(item)
                    } else {
                        activity.selectedItems.remove(item)
                    }
                }
                // The same list is passed back so rows redraw with their new selected flags before
                // the icon and the size total are refreshed.
                adapter.updateDataSet(items, true)
                activity.updateSelectAllIcon()
                activity.updateSelectedSize()
            }

            else -> {
                val dialog = MediaDeleteDialog(activity)
                dialog.show()
                // With three items selected on the photo screen, the text reads "Delete the
                // selected 3 photo(s)? You can recover this in Recycle Bin".
                val count = activity.selectedItems.size
                val typeLabel = if (activity.isPhoto) "photo" else "video"
                val message = String.format(
                    "Delete the selected %d %s(s)? You can recover this in Recycle Bin",
                    count,
                    typeLabel,
                )
                // The span covers the last 12 characters, counted back from the end of the
                // message, so it stays on the tail whatever count and label are formatted in.
                val spannable = SpannableStringBuilder(message)
                // The trailing "Recycle Bin" part of the title is clickable
                spannable.setSpan(
                    ClickLinkSpan(dialog), message.length - 12,
                    message.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                dialog.setContentText(spannable)
                // The host is attached after show(), so the dialog is already visible when its
                // listener is set.
                dialog.listener = MediaDeleteDialogHost(activity)
            }
        }
    }
}
