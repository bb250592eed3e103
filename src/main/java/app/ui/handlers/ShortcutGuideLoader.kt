/*
 * Loads screenshot images off the main thread and hands them to ShortcutCleanActivity's
 * controller. An empty list hides the cover and stops there. Otherwise a full-screen guide dialog
 * is shown the first time only, the cover is made visible, and the controller gets the new list,
 * recomputes the total size and refreshes the cover and photo views.
 */
package app.ui.handlers

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog.GuideDialog
import app.ui.binding.DualLayoutBinding
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.ShortcutCleanActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShortcutGuideLoader(private val activity: ShortcutCleanActivity) {

    suspend fun load() {
        // withContext runs loadImages on the IO dispatcher and resumes on the caller's dispatcher,
        // so the view updates below run where load was called.
        val list = withContext(Dispatchers.IO){ ScreenshotImageLoader(activity).loadImages() }

        if (list.isEmpty()) {
            ShortcutCleanActivity.updateCoverVisibility(activity, false)
            return

        }

        // The usage guide is shown only once
        val shown = f_2.dbDao.getSetting("shortcut_guide")

        // The flag is stored before the dialog is built, so the guide is not offered again even if
        // building the dialog below throws.
        if (shown != "1") {
            f_2.dbDao.putSetting("shortcut_guide", "1")

            GuideDialog(activity).apply {
                window?.setBackgroundDrawableResource(android.R.color.transparent)

                val root = LayoutInflater.from(context)
                    .inflate(R.layout.layout_shortcut_clean_guide_dialog, null, false)
                // Each required icon is looked up by ID, and a missing view throws
                // NullPointerException naming the resource.
                val leftIcon = f_2.findChildViewById(R.id.slide_left_icon, root) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.slide_left_icon)
                    )
                val rightIcon = f_2.findChildViewById(R.id.slide_right_icon, root) as ImageView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + root.resources.getResourceName(R.id.slide_right_icon)
                    )
                val dualBinding = DualLayoutBinding(root as ConstraintLayout, leftIcon, rightIcon, 3)
                setContentView(dualBinding.root)
                setCancelable(true)

                // A tap anywhere on the full-screen layout dismisses the guide, and back also
                // closes it because the dialog is cancelable.
                dualBinding.root.setOnClickListener {
                    dismiss()
                }

                window?.run {
                    setLayout(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    setGravity(Gravity.CENTER)
                }
            }.show()
        }

        // This runs whether or not the guide was shown, so a non-empty list always makes the cover
        // visible.
        ShortcutCleanActivity.updateCoverVisibility(activity, true)
        val controller = activity.controller
        // The list is set before the size and image updates run.
        controller.items = list
        controller.updateTotalSize()
        controller.updateImages(activity.binding.ivCover, activity.binding.ivPhoto)
    }

}
