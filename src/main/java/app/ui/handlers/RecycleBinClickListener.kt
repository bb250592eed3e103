/*
 * Drives the recycle bin's toolbar buttons, and every branch reads and changes state held on the
 * activity. The delete and restore branches share one sequence: map the selection to adapter
 * positions and media, clear the selection, switch the activity into edit mode, refresh the size,
 * then launch the job in the activity's scope.
 */
package app.ui.handlers

import android.view.View
import apk.list.MediaItemDelegate
import app.media.model.MediaData
import com.example.clean.ui.RecycleBinActivity
import kotlinx.coroutines.launch

/**
 * Action 0 finishes without posting ExitEvent, 1 toggles select-all, 2 sends the selection to
 * RecycleBinDeleteJob, and other values restore it.
 */
class RecycleBinClickListener(
    private val activity: RecycleBinActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }

            1 -> {
                // Select-all works as a toggle: each press flips allSelected and applies the new
                // value to every current item and to selectedItems.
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
                adapter.updateDataSet(items, true)
                activity.updateSelectAllIcon()
                activity.updateSelectedSize()
            }

            // Unlike the restore branch, this runs even when nothing is selected and
            // launches the job with empty lists.
            2 -> {
                val positions = ArrayList<Int>()
                val mediaList = ArrayList<MediaData>()
                val currentItems = activity.adapter.currentItems
                val selected = activity.selectedItems
                selected.forEach { item ->
                    positions.add(currentItems.indexOf(item))
                    mediaList.add(item.media)
                }
                // Both lists are filled before the selection is cleared, since clearing first
                // would leave nothing to iterate.
                selected.clear()
                activity.inEditMode = true
                activity.updateSelectedSize()
                // The job runs in the activity's coroutine scope and takes the freshly built lists
                // rather than the selection that was just cleared.
                activity.scope.launch {
                    RecycleBinDeleteJob(activity, mediaList, positions).invoke(this)
                }
            }

            else -> {
                val selected = activity.selectedItems
                // With no selection, restore does nothing at all: no edit mode, no refresh and no
                // job.
                if (selected.isNotEmpty()) {
                    val positions = ArrayList<Int>()
                    val mediaList = ArrayList<MediaData>()
                    val currentItems = activity.adapter.currentItems
                    selected.forEach { item ->
                        positions.add(currentItems.indexOf(item))
                        mediaList.add(item.media)
                    }
                    selected.clear()
                    activity.inEditMode = true
                    activity.updateSelectedSize()
                    // On the "video" tab the selection goes to RecycleBinVideoRestoreJob; on any
                    // other tab it goes to RecycleBinPhotoRestoreJob.
                    if (activity.currentTab == "video") {
                        activity.scope.launch {
                            RecycleBinVideoRestoreJob(activity, mediaList, positions).invoke(this)
                        }
                    } else {
                        activity.scope.launch {
                            RecycleBinPhotoRestoreJob(activity, mediaList, positions).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
