package app.ui.handlers

import android.view.View
import app.event.ExitEvent
import com.example.clean.ui.ShortcutCleanActivity
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks on the shortcut clean screen, with mode choosing the action. Mode 0 posts an
 * ExitEvent and closes the screen, mode 1 rolls back the pending item in a coroutine, and any
 * other mode deletes the cover. Both of these last two turn the rollback control off first, and
 * they share the controller and the view binding.
 */
class ShortcutCleanClickListener(
    private val activity: ShortcutCleanActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (mode) {

            0 -> {
                EventBus.getDefault().post(ExitEvent())
                activity.finish()
            }

            1 -> {
                val controller = activity.controller
                val binding = activity.binding

                val shortcutCover = binding.ivCover
                val photo = binding.ivPhoto

                // With no pending item the click does nothing.
                val item = controller.pendingItem ?: return
                // The flag is set before the coroutine starts, so it is already true while
                // rollback runs.
                controller.isLoadingPreview = true

                val listener = controller.listener
                // Null-safe: if the listener or its activity is null, rollback stays enabled here.
                listener?.activity?.setRollbackEnabled(false)

                // rollback runs in the controller's scope, so onClick returns before the rollback
                // finishes.
                controller.scope.launch {
                    controller.rollback(item, shortcutCover, photo, activity)
                }
            }

            else -> {
                activity.setRollbackEnabled(false)

                val controller = activity.controller
                val binding = activity.binding

                val shortcutRoot = binding.containerCover
                val shortcutCover = binding.ivCover
                val photo = binding.ivPhoto
                val action = binding.ivDelete
                val pinWrap = binding.ivSave

                // The controller gets the cover container, both images and the delete and save
                // views together.
                controller.deleteCover(
                    shortcutRoot,
                    shortcutCover,
                    photo,
                    action,
                    pinWrap
                )
            }
        }
    }
}
