package app.ui.handlers

import android.os.Build
import android.view.View
import android.widget.TextView
import app.widget.InfoRow
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.WifiStatusActivity

class WifiExpandClickListener(
    private val activity: WifiStatusActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val A = R.drawable.png_arrow_expand
        val r = activity

        when (kind) {
            0, 1, 2 -> {
                r.finish()

            }
            3 -> {
                r.deviceExpanded = !r.deviceExpanded

                r.binding.ivDeviceArrow.setImageResource(
                    if (r.deviceExpanded)
                        R.drawable.png_arrow_unexpand
                    else
                        A
                )

                if (r.deviceExpanded) {

                    val device = r.getString(R.string.text_device_name)

                    val snName = Build.MODEL

                    val row =
                        InfoRow(r).apply {
                            (binding.keyText as TextView).text = device
                            (binding.valueText as TextView).text = snName
                        }

                    r.binding.containerChildDevice.addView(row)
                } else {
                    r.binding.containerChildDevice.removeAllViews()
                }

            }
            else -> {
                r.detailsExpanded = !r.detailsExpanded

                r.binding.ivDetailsArrow.setImageResource(
                    if (r.detailsExpanded)
                        R.drawable.png_arrow_unexpand
                    else
                        A
                )

                if (r.detailsExpanded) {

                    val f = r.wifiInfo
                    if (f != null) {

                        // SSID
                        val row = InfoRow(r)
                        val ssn = r.getString(R.string.text_wifi_name)
                        (row.binding.keyText as TextView).text = ssn
                        (row.binding.valueText as TextView).text = f.first as String
                        r.binding.containerChildDetails.addView(row)

                        // 强度
                        val row2 = InfoRow(r)
                        val ssn2 = r.getString(R.string.text_signal_strength)
                        (row2.binding.keyText as TextView).text = ssn2
                        (row2.binding.valueText as TextView).text = f.second as String
                        r.binding.containerChildDetails.addView(row2)
                    }

                } else {
                    r.binding.containerChildDetails.removeAllViews()
                }

            }
        }

    }
}
