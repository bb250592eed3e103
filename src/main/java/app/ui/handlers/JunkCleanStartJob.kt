/*
 * Works as a coroutine body: invoke(scope) just calls the no-argument invoke. It sets isCleaning,
 * starts the first animation and shows progress before calling performClean, whose
 * JunkCleanCallback later sets isCleaning back to false.
 */
package app.ui.handlers

import android.view.View
import app.ui.callback.JunkCleanCallback
import com.example.clean.ui.JunkCleanActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the animation and progress layout before cleaning starts, so both are visible while it
 * runs.
 */
class JunkCleanStartJob(private val activity: JunkCleanActivity, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        activity.isCleaning.value = true
        activity.binding.animationOne.playAnimation()
        activity.binding.progressLayout.visibility = View.VISIBLE
        activity.mJunkCleanController.performClean(JunkCleanCallback(activity, 3))
    }
}
