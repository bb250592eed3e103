/*
 * Binds one media category (photo or video) into a RecyclerView row, in one of two layouts chosen
 * by viewType: 0 gives a full cover card, and any other value gives a half-width grid tile.
 * getLayoutId, createViewHolder and bindViewHolder each branch on the same viewType, so the layout
 * that is inflated, the holder that is built and the cast at bind time stay in step. Both layouts
 * show the first media item as the cover, the item count and the category name. A tap hands the
 * whole category to CodecNavigator.openMediaClean.
 */
package apk.list

import adapter.ItemAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.holder.TaggedHolder
import app.media.codec.CodecNavigator
import app.media.model.MediaCategoryData
import app.ui.binding.ItemCategoryMediaCoverViewBinding
import app.ui.binding.LayoutMediaCatrgoryItemBinding
import com.bumptech.glide.Glide
import com.duty.deviceclean.phonesto.R
import delegate.AdapterDelegate
import holder.AppContextHolder

/**
 * isPhoto picks the photo or video badge and is forwarded on click, and categoryData supplies the
 * cover, count, name, size and media list. viewType defaults to 0, which is the cover layout.
 */
class CategoryItemDelegate(
    private val context: Context,
    private val isPhoto: Boolean,
    private val categoryData: MediaCategoryData,
    private val viewType: Int = 0
) : AdapterDelegate() {


    override fun bindViewHolder(adapter: ItemAdapter, viewHolder: RecyclerView.ViewHolder) {
        when (viewType){
            0->{
                // The cast holds only because createViewHolder built a CoverCategoryHolder for
                // viewType 0; a holder of any other type would throw ClassCastException here.
                val coverCategoryHolder = (viewHolder as CoverCategoryHolder)
                val shadowStyle = TaggedHolder.forView(coverCategoryHolder.binding.shadowView)
                shadowStyle.setCornerRadii(floatArrayOf(0f, 0f, 12f, 12f))
                // Colours are passed as resource IDs, not as resolved colour ints, running from
                // transparent to transparent_87.
                shadowStyle.setGradientColors(
                        intArrayOf(
                            R.color.transparent,
                            R.color.transparent_87
                        )
                    )
                val countStyle = TaggedHolder.forView(coverCategoryHolder.binding.container)
                countStyle.setCornerRadius(12f)
                countStyle.setBackgroundColor(R.color.category_item_count_bg_color)
                // Only the first media item is shown as the cover
                for (media in categoryData.mediaList) {
                    // With an empty mediaList no load is started, so the cover image view keeps
                    // whatever it last showed.
                    Glide.with(context).load(media.uri).into(coverCategoryHolder.binding.coverImage)
                    break
                }
                coverCategoryHolder.binding.mediaFlag.setImageResource(if(isPhoto) R.drawable.icon_category_photo else R.drawable.icon_category_video)
                // totalCount is shown as plain text, and the same value is passed to the click
                // handler as a string.
                coverCategoryHolder.binding.countText.text = "${categoryData.totalCount}"
                coverCategoryHolder.binding.categoryName.text = categoryData.categoryName
                coverCategoryHolder.binding.selectRoot().setOnClickListener {
                    // The listener captures this delegate's categoryData and is set again on every
                    // bind, so a recycled view opens the category it currently shows.
                    CodecNavigator.openMediaClean(context, categoryData.categoryName, "${categoryData.totalCount}", categoryData.totalSize, isPhoto, categoryData.mediaList)
                }
            }
            else->{
                val categoryViewHolder = (viewHolder as CategoryViewHolder)
                // Two tiles fit per row: the screen width minus 56 dp, halved. For example, if
                // dpToPx(56f) gives 168 on a 1080-px-wide screen, each tile is (1080 - 168) / 2 =
                // 456 px.
                val categoryItemWidth = (context.resources.displayMetrics.widthPixels - AppContextHolder.dpToPx(56f)) / 2
                // If the root has no MarginLayoutParams, new ones are made with a 158 dp height,
                // and their MATCH_PARENT width is replaced just below.
                val params = categoryViewHolder.binding.selectRoot().layoutParams as? ViewGroup.MarginLayoutParams
                    ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppContextHolder.dpToPx(158f).toInt())
                params.width = categoryItemWidth.toInt()
                params.bottomMargin = AppContextHolder.dpToPx(16f).toInt()
                params.marginStart = AppContextHolder.dpToPx(8f).toInt()
                params.marginEnd = AppContextHolder.dpToPx(8f).toInt()
                // Assigning layoutParams again makes the view request a new layout with the width
                // and margins set above.
                categoryViewHolder.binding.selectRoot().layoutParams = params
                val shadowStyle = TaggedHolder.forView(categoryViewHolder.binding.dividerView)
                shadowStyle.setCornerRadii(floatArrayOf(0f, 0f, 12f, 12f))
                shadowStyle.setGradientColors(
                        intArrayOf(
                            R.color.transparent,
                            R.color.transparent_87
                        )
                    )
                val countStyle = TaggedHolder.forView(categoryViewHolder.binding.container)
                countStyle.setCornerRadius(12f)
                countStyle.setBackgroundColor(R.color.category_item_count_bg_color)
                // Only the first media item is shown as the cover
                for (media in categoryData.mediaList) {
                    Glide.with(context).load(media.uri).centerCrop().into(categoryViewHolder.binding.imageView)
                    break
                }
                (categoryViewHolder.binding.badgeView as ImageView).setImageResource(if(isPhoto) R.drawable.icon_category_photo else R.drawable.icon_category_video)
                categoryViewHolder.binding.detailText.text = "${categoryData.totalCount}"
                categoryViewHolder.binding.titleText.text = categoryData.categoryName
                // Only this layout displays totalSize; the cover layout passes it on click but
                // never shows it.
                categoryViewHolder.binding.subtitleText.text = categoryData.totalSize
                categoryViewHolder.binding.selectRoot().setOnClickListener {
                    CodecNavigator.openMediaClean(context, categoryData.categoryName, "${categoryData.totalCount}", categoryData.totalSize, isPhoto, categoryData.mediaList)
                }
            }
        }

    }


    /**
     * This must pick the same branch as createViewHolder for a given viewType, because each
     * binding is bound to the view inflated from this layout.
     */
    override fun getLayoutId(): Int = when (viewType) {
        0 -> R.layout.item_category_media_cover_view
        else -> R.layout.layout_media_catrgory_item
    }




    override fun createViewHolder(view: View, adapter: ItemAdapter): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            CoverCategoryHolder(ItemCategoryMediaCoverViewBinding.bind(view), adapter)
        }
        else -> {
            CategoryViewHolder(LayoutMediaCatrgoryItemBinding.bind(view), adapter)
        }
    }

    /**
     * Both branches compare by identity, so two delegates are equal only when they are the same
     * instance. hashCode gives one value for every instance of the class, which stays consistent
     * with that.
     */
    override fun equals(other: Any?): Boolean =  when (viewType) {
        0 -> {
            other === this
        }
        else -> {
            other === this
        }
    }

    override fun hashCode(): Int = when(viewType){
        0->{
            javaClass.hashCode()
        }
        else->{
            javaClass.hashCode()
        }
    }


}
