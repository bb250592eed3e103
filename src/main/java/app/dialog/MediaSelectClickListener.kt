/*
 * Handles clicks in the media delete dialog. Kind 0 toggles the dialog's `deletePermanently` flag
 * and redraws its icon and title color. Kind 1 reads that same flag, gathers the selected items,
 * clears the selection and launches a delete coroutine. Every other kind only dismisses. Because
 * both listeners share the flag on the dialog, its value at the moment of confirming decides
 * whether the delete is permanent.
 */
package app.dialog

import android.content.Context
import android.view.View
import holder.AppContextHolder
import app.ui.handlers.MediaCleanVideoDeleteJob
import app.ui.handlers.MediaCleanPhotoDeleteJob
import apk.list.MediaItemDelegate
import app.media.model.MediaData
import com.duty.deviceclean.phonesto.R
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.HashSet

class MediaSelectClickListener(val dialog: MediaDeleteDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.deletePermanently = !dialog.deletePermanently
                val isSelected = dialog.deletePermanently
                val binding = dialog.binding
                binding.icon.setImageResource(
                    if (isSelected) R.drawable.icon_dialog_circle_select
                    else R.drawable.icon_dialog_circle_unselect
                )
                val colorRes = if (dialog.deletePermanently) R.color.text_delete_select_color else R.color.text_delete_unselect_color
                // Throws IllegalArgumentException if the shared application context has not been
                // set yet.
                val context: Context = AppContextHolder.context
                    ?: throw IllegalArgumentException("EMLibrary\u672a\u521d\u59cb\u5316")
                val color = context.getColor(colorRes)
                binding.title.setTextColor(color)
                return
            }
            1 -> {
                val listener = dialog.listener
                if (listener != null) {
                    val deletePermanently = dialog.deletePermanently
                    val activity = listener.activity
                    val positions = ArrayList<Int>()
                    val media = ArrayList<MediaData>()
                    // indexOf on this list gives -1 for a selected item that is no longer in the
                    // adapter.
                    val currentItems = Collections.unmodifiableList(activity.adapter.items)
                    val selected: HashSet<MediaItemDelegate> = activity.selectedItems
                    // `positions` and `media` are filled in the same pass, so entry i in each refers
                    // to the same item, whatever order the set yields.
                    for (item in selected) {
                        positions.add(currentItems.indexOf(item))
                        media.add(item.media)
                    }
                    // Clearing is safe here because `positions` and `media` are separate lists
                    // that were already filled.
                    selected.clear()
                    // The deleting flag is set and the delete bar hidden before the job starts, so
                    // the UI reflects the delete while it runs.
                    activity.isDeleting = true
                    activity.binding.deleteLayout.visibility = View.GONE
                    // Photos go to the photo delete coroutine, videos to the video one.
                    if (activity.isPhoto) {
                        activity.scope.launch { MediaCleanPhotoDeleteJob(activity, deletePermanently, media, positions)() }
                    } else {
                        activity.scope.launch { MediaCleanVideoDeleteJob(activity, deletePermanently, media, positions)() }
                    }
                }
                dialog.dismiss()
                return
            }
            else -> {
                dialog.dismiss()
                return
            }
        }
    }
}
