package app.junk

import com.duty.deviceclean.phonesto.R

/**
 * Updates the select-all icon and title color of one junk category from the state of its children.
 */
class CategoryCheckLambda(
    val scanner: JunkCleanController,
    val index: Int,
) : () -> Unit {
    /**
     * Every index takes the same path; refreshRow picks the row by index.
     */
    override fun invoke() {
        when (index) {
            0 -> refreshRow()
            1 -> refreshRow()
            2 -> refreshRow()
            else -> refreshRow()
        }
    }

    private fun refreshRow() {
        // This is the unselected look, used whenever the all-selected check fails.
        val defaultColor = R.color.text_main_color_40
        val defaultIcon = R.drawable.icon_junk_unselect
        // Index 0 is the ad row, 1 APKs, 2 cache, and any other value the residual row.
        when (index) {
            0 -> {
                val all = JunkCleanController.areAllChildrenSelected(scanner, scanner.binding.containerChildAd)
                // The cached flag is compared first, so the icon and color change only when the
                // all-selected state flips.
                if (all != scanner.adSelected) {
                    scanner.adSelected = all
                    val binding = scanner.binding
                    binding.ivAdSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    // This reads the flag just set, so the color always follows the same state as
                    // the icon.
                    val tintColor = scanner.activity.getColor(
                        if (scanner.adSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvAdSize.setTextColor(tintColor)
                }
            }
            1 -> {
                val all = JunkCleanController.areAllChildrenSelected(scanner, scanner.binding.containerChildApk)
                if (all != scanner.apkSelected) {
                    scanner.apkSelected = all
                    val binding = scanner.binding
                    binding.ivApkSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = scanner.activity.getColor(
                        if (scanner.apkSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvApkSize.setTextColor(tintColor)
                }
            }
            2 -> {
                val all = JunkCleanController.areAllChildrenSelected(scanner, scanner.binding.containerChildCache)
                if (all != scanner.cacheSelected) {
                    scanner.cacheSelected = all
                    val binding = scanner.binding
                    binding.ivCacheSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = scanner.activity.getColor(
                        if (scanner.cacheSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvCacheSize.setTextColor(tintColor)
                }
            }
            else -> {
                // Any index above 2, or a negative one, lands on the residual row.
                val all = JunkCleanController.areAllChildrenSelected(scanner, scanner.binding.containerChildResidual)
                if (all != scanner.residualSelected) {
                    scanner.residualSelected = all
                    val binding = scanner.binding
                    binding.ivResidualSelect.setImageResource(
                        if (all) R.drawable.icon_junk_select else defaultIcon,
                    )
                    val tintColor = scanner.activity.getColor(
                        if (scanner.residualSelected) R.color.text_link_color else defaultColor,
                    )
                    binding.tvResidualSize.setTextColor(tintColor)
                }
            }
        }
    }
}
