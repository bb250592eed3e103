package app.junk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.media.model.ScanFileData
import app.ui.binding.ItemRowBinding
import com.duty.deviceclean.phonesto.R

/** One junk file row (layout_junk_item): select mark, name and size. */
class JunkItemView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    var junkItem: ScanFileData? = null
    lateinit var binding: ItemRowBinding

    fun setSelectedState(selected: Boolean) {
        binding.iconView.setImageResource(if (selected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect)
    }
}
