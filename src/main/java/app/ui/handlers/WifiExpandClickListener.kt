/*
 * Handles clicks on WifiStatusActivity. Kinds 0 to 2 close the screen, kind 3 toggles the device
 * section, and any other kind toggles the Wi-Fi details section. Each toggle flips a flag on the
 * activity and swaps the arrow icon. It then fills that section's container with InfoRow key-value
 * rows or clears it, which keeps the flag and the container's contents in step.
 */
package app.ui.handlers

import android.os.Build
import android.view.View
import app.widget.InfoRow
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.WifiStatusActivity

class WifiExpandClickListener(
    private val activity: WifiStatusActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0, 1, 2 -> {
                activity.finish()

            }
            3 -> {
                activity.deviceExpanded = !activity.deviceExpanded

                // The icon follows the new state: the expanded state shows the unexpand arrow and
                // the collapsed state shows the expand arrow.
                activity.binding.ivDeviceArrow.setImageResource(
                    if (activity.deviceExpanded)
                        R.drawable.png_arrow_unexpand
                    else
                        R.drawable.png_arrow_expand
                )

                if (activity.deviceExpanded) {

                    val deviceLabel = activity.getString(R.string.text_device_name)

                    val model = Build.MODEL

                    val row =
                        InfoRow(activity).apply {
                            binding.keyText.text = deviceLabel
                            binding.valueText.text = model
                        }

                    // Each expand adds a single row and each collapse removes all child views, so
                    // repeated toggles do not pile up rows.
                    activity.binding.containerChildDevice.addView(row)
                } else {
                    activity.binding.containerChildDevice.removeAllViews()
                }

            }
            else -> {
                activity.detailsExpanded = !activity.detailsExpanded

                activity.binding.ivDetailsArrow.setImageResource(
                    if (activity.detailsExpanded)
                        R.drawable.png_arrow_unexpand
                    else
                        R.drawable.png_arrow_expand
                )

                if (activity.detailsExpanded) {

                    val wifiInfo = activity.wifiInfo
                    // When wifiInfo is null, the section is marked expanded but left empty, and
                    // the next click only collapses it.
                    if (wifiInfo != null) {

                        // SSID
                        val row = InfoRow(activity)
                        val nameLabel = activity.getString(R.string.text_wifi_name)
                        row.binding.keyText.text = nameLabel
                        // first and second are cast to String, so a pair holding any other type
                        // throws ClassCastException here.
                        row.binding.valueText.text = wifiInfo.first as String
                        activity.binding.containerChildDetails.addView(row)

                        // 强度
                        val row2 = InfoRow(activity)
                        val strengthLabel = activity.getString(R.string.text_signal_strength)
                        row2.binding.keyText.text = strengthLabel
                        row2.binding.valueText.text = wifiInfo.second as String
                        activity.binding.containerChildDetails.addView(row2)
                    }

                } else {
                    // removeAllViews clears both the name row and the strength row that were added
                    // on expand.
                    activity.binding.containerChildDetails.removeAllViews()
                }

            }
        }

    }
}
