/*
 * Used as a (Boolean) -> Unit function that runs the same steps for either value. It skips
 * negative positions and then recomputes totals, select-all state, icon and empty view from what
 * the adapter holds afterwards.
 */
package app.ui.handlers

import com.example.clean.ui.ApkManagerActivity

/** After the APK files are deleted: drops their rows, then refreshes the totals and the select icon. */
class ApkDeleteResultCallback(
    private val kind: Int,
    private val activity: ApkManagerActivity,
    private val positions: ArrayList<Int>,
) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        activity.adapter.removeItems(positions.filter { it >= 0 })
        activity.refreshTotalSize()
        activity.selectAll = activity.isAllSelected()
        activity.updateSelectAllIcon()
        activity.setListVisibility(activity.adapter.currentItems.isNotEmpty())
    }
}
