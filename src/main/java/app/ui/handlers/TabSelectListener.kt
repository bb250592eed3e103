/*
 * Switches tabs on two screens: kind 0 drives the APK manager and any other kind the recycle bin.
 * Each pair holds a label view as first and a tab key string as second, and tabPairs lists every
 * tab so that only the clicked label stays highlighted. On a switch it loads the new tab and
 * resets the selection state.
 */
package app.ui.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.example.clean.ui.ApkManagerActivity
import com.example.clean.ui.RecycleBinActivity
import com.example.clean.ui.custom.ApkManagerTextLabel
import com.example.clean.ui.custom.RecBinTextLabel

class TabSelectListener(
    private val host: AppCompatActivity,
    private val pair: Pair<Any?, Any?>,
    private val tabPairs: Array<out Pair<Any?, Any?>>,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = host as ApkManagerActivity
                // A click on the tab already shown changes nothing.
                if (activity.currentTab == pair.second) return

                // Every label is cleared before the clicked one is set, so only one label ends up
                // highlighted.
                tabPairs.forEach { current ->
                    (current.first as ApkManagerTextLabel).setLabelSelected(false)
                }

                (pair.first as ApkManagerTextLabel).setLabelSelected(true)

                // currentTab is set before loadTab runs.
                activity.currentTab = pair.second as String
                activity.loadTab(pair.second as String)
                // Selection is reset so nothing selected on the old tab carries over to the new
                // one.
                activity.selectAll = false
                activity.updateSelectAllIcon()
                activity.selectedApks.clear()
                activity.updateUninstallButton()

                // On the "install" tab the bottom bar is hidden; on any other tab it is shown.
                activity.binding.layoutBottom.visibility =
                    if (activity.currentTab == "install") View.GONE else View.VISIBLE
            }

            else -> {
                val activity = host as RecycleBinActivity
                // In edit mode, tab clicks are ignored.
                if (activity.currentTab == pair.second || activity.inEditMode) return

                tabPairs.forEach { current ->
                    (current.first as RecBinTextLabel).setLabelSelected(false)
                }

                (pair.first as RecBinTextLabel).setLabelSelected(true)
                activity.currentTab = pair.second as String
                activity.loadFiles(pair.second as String)
                activity.allSelected = false
                activity.updateSelectAllIcon()
                activity.selectedItems.clear()
                activity.updateSelectedSize()
            }
        }
    }
}
