/*
 * Inflates layout_info_row into itself while it is constructed, so binding is ready, and already
 * attached, as soon as the row exists.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.InfoRowBinding

/** One "name: value" row of the Wi-Fi screen's expandable details (layout_info_row). */
class InfoRow(context: Context) : FrameLayout(context) {
    val binding = InfoRowBinding.inflate(LayoutInflater.from(context), this, true)
}
