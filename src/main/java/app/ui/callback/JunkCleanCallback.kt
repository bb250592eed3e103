/*
 * JunkCleanStartJob passes an instance to the controller's performClean as its completion. It
 * changes views directly, so it has to be called on the main thread.
 */
package app.ui.callback

import android.view.View
import app.event.JunkCleanEvent
import com.example.clean.ui.JunkCleanActivity
import org.greenrobot.eventbus.EventBus

/** Runs when a junk clean is done: ends the cleaning state, shows the finish panel and tells Home. */
class JunkCleanCallback(private val activity: JunkCleanActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.isCleaning.value = false
        val binding = activity.binding
        binding.containerResultJunk.visibility = View.GONE
        binding.containerJunkCategory.visibility = View.GONE
        binding.btnClean.visibility = View.GONE
        binding.containerCleanJunk.visibility = View.VISIBLE
        binding.animationTwo.playAnimation()
        binding.containerJunkFinish.visibility = View.VISIBLE
        binding.tvDone.visibility = View.VISIBLE
        // Posted on the default bus after the views change, so any subscriber registered there
        // learns that the clean finished.
        EventBus.getDefault().post(JunkCleanEvent())
    }
}
