/*
 * Handles the junk-clean dialog buttons: kind 0 launches the clean job on the listener activity's
 * coroutine scope and then dismisses, any other kind only dismisses.
 */
package app.dialog

import android.view.View
import app.ui.handlers.JunkCleanStartJob
import com.example.clean.ui.JunkCleanActivity
import kotlinx.coroutines.launch

class JunkCleanClickListener(val dialog: JunkConfirmDialog, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val listener = dialog.listener
                // With no listener, kind 0 still dismisses but starts no job.
                if (listener != null) {
                    val activity: JunkCleanActivity = listener.activity
                    activity.scope.launch(block = JunkCleanStartJob(activity, null))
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
