package app.ui.handlers

import com.example.clean.ui.RecycleBinActivity

/**
 * Handles the result of a RecycleBinActivity confirmation: leaves edit mode and,
 * when confirmed, hands the items to the adapter and refreshes the activity.
 */
class RecycleBinConfirmAction(
    private val activity: RecycleBinActivity,
    private val items: ArrayList<Int>,
    private val branch: Int,
) : (Boolean) -> Unit {

    override fun invoke(confirmed: Boolean) {
        when (branch) {
            0 -> {
                activity.inEditMode = false
                if (confirmed) {
                    activity.adapter.removeItems(items)
                    RecycleBinActivity.refreshTotals(activity)
                }
            }
            1 -> {
                activity.inEditMode = false
                if (confirmed) {
                    activity.adapter.removeItems(items)
                    RecycleBinActivity.refreshTotals(activity)
                }
            }
            else -> {
                activity.inEditMode = false
                if (confirmed) {
                    activity.adapter.removeItems(items)
                    RecycleBinActivity.refreshTotals(activity)
                }
            }
        }
    }
}
