/*
 * Binds one media file into a grid cell three across: it sizes the cell from the screen width,
 * loads a thumbnail, shows a pause icon for videos and a readable file size, and paints the
 * selection state. bindViewHolder paints the selection from media.selected through
 * updateSelection, then installs a HolderClickListener that holds this delegate and its holder.
 */
package apk.list

import adapter.ItemAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.TaggedHolder
import app.media.model.MediaData
import app.ui.binding.LayoutMediaItemBinding
import com.bumptech.glide.Glide
import com.duty.deviceclean.phonesto.R
import delegate.AdapterDelegate
import holder.AppContextHolder

class MediaItemDelegate(
    private val context: Context,
    val media: MediaData,
    val itemClickCallback: (Any?) -> Any?
) : AdapterDelegate() {




    override fun bindViewHolder(adapter: ItemAdapter, viewHolder: RecyclerView.ViewHolder) {
        val mediaViewHolder = (viewHolder as MediaViewHolder)
        // Three cells fit per row: the screen width minus 60 dp, divided by three. For example, if
        // dpToPx(60f) gives 180 on a 1080-px screen, each cell is 300 px wide, with 5 dp of margin
        // on each side.
        val width = (context.resources.displayMetrics.widthPixels - AppContextHolder.dpToPx(60f)) / 3
        val params = mediaViewHolder.binding.rootView.layoutParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppContextHolder.dpToPx(134f).toInt())
        params.width = width.toInt()
        params.leftMargin = AppContextHolder.dpToPx(5f).toInt()
        params.rightMargin = AppContextHolder.dpToPx(5f).toInt()
        mediaViewHolder.binding.rootView.layoutParams = params

        // Only the exact string "video" shows the pause icon; any other type hides it with GONE.
        mediaViewHolder.binding.pauseIcon.visibility = if (media.type == "video") View.VISIBLE else View.GONE
        Glide.with(context).load(media.path).centerCrop().into(mediaViewHolder.binding.mediaImage)
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = media.size.toDouble()
        var unitIndex = 0
        // Scale the byte count down to the largest fitting unit, at most TB
        while (size >= 1024.0 && unitIndex < 4) {
            size /= 1024
            unitIndex++
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        mediaViewHolder.binding.sizeText.text = String.format("%.2f %s", size, units[unitIndex])

        // Selection is read from media at bind time; a click toggles it and passes this item on.
        updateSelection(media.selected, mediaViewHolder)
        mediaViewHolder.binding.rootView.setOnClickListener(HolderClickListener(1, this, mediaViewHolder))
    }

    /**
     * This repaints only the icon and the container background from the given flag and never
     * writes media.selected, so callers must keep the two in step.
     */
    fun updateSelection(selected: Boolean, mediaViewHolder: MediaViewHolder) {
        mediaViewHolder.binding.selectIcon.setImageResource(if (selected) R.drawable.icon_media_select else R.drawable.icon_media_unselect)
        val containerStyle = TaggedHolder.forView(mediaViewHolder.binding.container)
        containerStyle.setCornerRadius(12f)
        containerStyle.setBackgroundColor(if (selected) R.color.text_link_color else R.color.transparent)
    }


    override fun getLayoutId(): Int = R.layout.layout_media_item


    override fun createViewHolder(view: View, adapter: ItemAdapter): RecyclerView.ViewHolder = MediaViewHolder(LayoutMediaItemBinding.bind(view),adapter)

    /**
     * Two delegates are equal only when they are the same instance, and the class-wide hash code
     * stays consistent with that.
     */
    override fun equals(other: Any?): Boolean = other === this
    override fun hashCode(): Int = javaClass.hashCode()

}
