/*
 * Keeps each junk category's header in sync with its child rows. The header's state comes from
 * whether every child in that category's container is selected. The controller's cached flag,
 * select icon and size text color change only when that result differs from the cached flag. Index
 * 0 is ads, 1 APKs, 2 cache, and any other index is residual files.
 */
package app.junk

import com.duty.deviceclean.phonesto.R

/**
 * Updates the select-all icon and title color of one junk category from the state of its children.
 */
class CategoryCheckLambda(
    val controller: JunkCleanController,
    val index: Int,
) : () -> Unit {
    /**
     * Every index goes to refreshRow, which does its own branching on index.
     */
    override fun invoke() {
        when (index) {
            0 -> refreshRow()
            1 -> refreshRow()
            2 -> refreshRow()
            else -> refreshRow()
        }
    }

    /**
     * Defaults are the unselected icon and the main text color resource, used whenever not every
     * child of the category is selected.
     */
    private fun refreshRow() {
        val defaultColor = R.color.text_main_color_40
        val defaultIcon = R.drawable.icon_junk_unselect
        when (index) {
            0 -> {
                val all = JunkCleanController.areAllChildrenSelected(controller, controller.binding.containerChildAd)
                // The cached flag is a change guard. If ads were partly selected (adSelected
                // false) and the last child is now checked, all becomes true, the flag flips, the
                // icon switches to the selected drawable and the size text takes the link color. A
                // repeat call with the same children does nothing.
                if (all != controller.adSelected) {
                    controller.adSelected = all
                    val binding = controller.binding
                    binding.ivAdSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    // Reads the flag just written, so the color always agrees with all.
                    val tintColor = controller.activity.getColor(
                        if (controller.adSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvAdSize.setTextColor(tintColor)
                }
            }
            1 -> {
                // Same steps as the ad branch, against the APK container and fields.
                val all = JunkCleanController.areAllChildrenSelected(controller, controller.binding.containerChildApk)
                if (all != controller.apkSelected) {
                    controller.apkSelected = all
                    val binding = controller.binding
                    binding.ivApkSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = controller.activity.getColor(
                        if (controller.apkSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvApkSize.setTextColor(tintColor)
                }
            }
            2 -> {
                // Same steps for the cache category.
                val all = JunkCleanController.areAllChildrenSelected(controller, controller.binding.containerChildCache)
                if (all != controller.cacheSelected) {
                    controller.cacheSelected = all
                    val binding = controller.binding
                    binding.ivCacheSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = controller.activity.getColor(
                        if (controller.cacheSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvCacheSize.setTextColor(tintColor)
                }
            }
            else -> {
                // Reached by index 3 and also by any index outside 0 to 2, negative ones included.
                val all = JunkCleanController.areAllChildrenSelected(controller, controller.binding.containerChildResidual)
                if (all != controller.residualSelected) {
                    controller.residualSelected = all
                    val binding = controller.binding
                    binding.ivResidualSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = controller.activity.getColor(
                        if (controller.residualSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvResidualSize.setTextColor(tintColor)
                }
            }
        }
    }
}
