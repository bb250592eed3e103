package app.junk

import android.view.View
import app.junk.widget.JunkItemView
import app.media.model.ScanFileData

/** Selects or unselects one junk row, then refreshes the bottom bar, the selected size and the row's category header. */
class JunkItemClickListener(
    val kind: Int,
    val itemView: JunkItemView,
    val controller: JunkCleanController,
    val item: ScanFileData,
    val onCheckChanged: CategoryCheckLambda
) : View.OnClickListener {
    override fun onClick(view: View) {
        item.selected = !item.selected
        itemView.setSelectedState(item.selected)
        if (item.selected) controller.selectedItems.add(item) else controller.selectedItems.remove(item)
        controller.updateBottomBarVisibility()
        controller.updateSelectedSize()
        onCheckChanged()
    }
}
