package app.ui.handlers

import android.view.View
import app.ui.callback.JunkCleanCallback
import com.example.clean.ui.JunkCleanActivity

/**
 * Shows the animation and progress layout before cleaning starts, so both are visible while it
 * runs.
 */
class JunkCleanLoadLambda(private val activity: JunkCleanActivity) {

    suspend operator fun invoke() {
        activity.binding.animationOne.play()
        activity.binding.progressLayout.visibility = View.VISIBLE
        activity.mJunkCleanController.performClean(JunkCleanCallback(activity, 3))
    }
}
