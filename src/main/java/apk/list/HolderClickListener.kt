/*
 * Handles selection taps for different list rows and uses type to decide how owner and holder are
 * cast. Type 0 flips an APK's selected flag, sets the matching select icon and reports the
 * delegate. Type 1 flips a media item's flag, lets the delegate restyle the holder, then reports
 * it. Other types are forwarded to x7_2.a with the tapped view.
 */
package apk.list

import android.view.View
import com.duty.deviceclean.phonesto.R
import com.inmobi.media.W6
import com.inmobi.media.x7_2

class HolderClickListener(
    val type: Int, val owner: Any, val holder: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // Owner and holder must match the type given at construction, or these casts throw
                // ClassCastException.
                val delegate = owner as ApkItemDelegate
                val viewHolder = holder as ApkViewHolder

                val apkInfo = delegate.apkInfo
                apkInfo.selected = !apkInfo.selected

                val selected = apkInfo.selected
                viewHolder.binding.ivAppSelect.setImageResource(
                    if (selected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect
                )

                delegate.itemSelectCallback(delegate)
            }

            1 -> {
                val delegate = owner as MediaItemDelegate
                val viewHolder = holder as MediaViewHolder

                delegate.media.selected = !delegate.media.selected
                delegate.updateSelection(delegate.media.selected, viewHolder)
                delegate.itemClickCallback(delegate)
            }

            else -> x7_2.a(owner as x7_2, holder as W6, v)
        }
    }
}
