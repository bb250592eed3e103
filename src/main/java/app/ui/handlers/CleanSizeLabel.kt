/*
 * Shows the amount that can be cleaned on the shortcut clean screen.
 */
package app.ui.handlers

import android.view.View
import com.example.clean.ui.ShortcutCleanActivity

class CleanSizeLabel(val activity: ShortcutCleanActivity) {

    fun showCleanSize(size: String) {
        val binding = activity.binding
        binding.tvClean.text = "CLEAN %s".format(size)
        // An empty size hides the label.
        binding.tvClean.visibility = if (size.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
