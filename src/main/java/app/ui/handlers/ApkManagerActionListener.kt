/*
 * Handles the APK manager screen's button clicks, with the constructor's mode picking the action:
 * 0 closes the screen, 1 toggles select-all, and any other value uninstalls the current selection.
 * The selection lives on the activity as the selectAll flag, the selectedApks collection and
 * uninstallList, and each branch keeps these in step with the adapter and the bottom controls.
 */
package app.ui.handlers

import android.view.View
import app.ui.callback.SwitchLambda
import com.example.clean.ui.ApkManagerActivity
import java.util.ArrayList

class ApkManagerActionListener(
    private val activity: ApkManagerActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> activity.finish()

            1 -> {
                // Without storage permission the click does nothing, so neither the flag nor any
                // item changes.
                if (!activity.hasStoragePermission()) return

                // The flag is flipped first, then applied to every item: if selectAll was false,
                // each item becomes selected and is added to selectedApks.
                val isSelect = !activity.selectAll
                activity.selectAll = isSelect

                val items = activity.getApkItems()

                items.forEach { item ->
                    item.apkInfo.selected = isSelect

                    if (isSelect) activity.selectedApks.add(item)
                    else activity.selectedApks.remove(item)
                }

                activity.adapter.updateSelection(items, true)
                activity.updateSelectAllIcon()
                activity.updateUninstallButton()
            }

            else -> {
                val indexes = ArrayList<Int>()
                val selectedApps = ArrayList<Any>()

                val list = activity.adapter.currentItems

                val selected = activity.selectedApks

                selected.forEach { pkg ->
                    val index = list.indexOf(pkg)
                    indexes.add(index)
                    selectedApps.add(pkg.apkInfo)

                    activity.uninstallList.removeIf(FunctionPredicate(1, SwitchLambda(pkg, 2)))
                }

                // Cleared after the loop, so the button updates before deleteApks reports back
                // through the callback that holds the indexes.
                selected.clear()
                activity.updateUninstallButton()

                val callback = ApkDeleteResultCallback(0, activity, indexes)
                activity.apkManagerController.deleteApks(selectedApps, callback)
            }
        }
    }
}
