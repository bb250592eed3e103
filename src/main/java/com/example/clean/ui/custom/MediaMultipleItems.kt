/*
 * Shows a summary card for photos or videos. updateUi writes a footer title and a two-part
 * highlighted count-and-size message, then fills a horizontal list with one CategoryItemDelegate
 * per non-empty category. The RecyclerView and its ItemAdapter are set up once in init. Each
 * updateUi call replaces the whole list, so the view can be refreshed again with new AllMediaInfo.
 */
package com.example.clean.ui.custom

import adapter.ItemAdapter
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SwitchableRootBinding
import com.duty.deviceclean.phonesto.R
import apk.list.CategoryItemDelegate
import app.media.model.AllMediaInfo
import widget.MultipleItemClickListener

class MediaMultipleItems @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    private val binding: SwitchableRootBinding =
        SwitchableRootBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: ItemAdapter = ItemAdapter()

    init {
        // The list scrolls horizontally and keeps the same adapter for the view's lifetime; only
        // the submitted items change.
        binding.recycle.apply {
            setHasFixedSize(true)
            setAdapter(this@MediaMultipleItems.adapter)
            animation = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    fun updateUi(isPhoto:Boolean,data: AllMediaInfo) {
        with(binding) {
            (footerView as TextView).text =
                context.getString(if (isPhoto) R.string.text_photo_clean else R.string.text_video_clean)
            val highlightColor = Color.parseColor("#FF4902")
            val messageSpan = SpannableStringBuilder(
                if (isPhoto) String.format(
                    "%d photos found, ", data.count
                ) else String.format("%d videos found, ", data.count)
            )
            val descSpan = SpannableStringBuilder(
                String.format("%s space occupied.", data.totalSize)
            )
            // Only the leading number is coloured. With count 25 the message is "25 photos found,
            // " and characters 0 to 2 get the highlight.
            messageSpan.setSpan(
                ForegroundColorSpan(highlightColor), 0, data.count.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The size string opens the second part, so its whole length is highlighted while "
            // space occupied." keeps the default colour.
            descSpan.setSpan(
                ForegroundColorSpan(highlightColor), 0, data.totalSize.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            (dividerView as TextView).text = SpannableStringBuilder().append(messageSpan).append(descSpan)

            val items = data.categoryMediaList
            // Empty categories are removed from data.categoryMediaList itself, so the caller's
            // AllMediaInfo is changed as well.
            items.removeIf { it.mediaList.isEmpty() }
            // When every category is empty, the adapter's earlier list is cleared.
            if (items.isNotEmpty()) {
                val multipleItems = items.map { category ->
                    CategoryItemDelegate(context, isPhoto, category)
                }
                adapter.submitList(multipleItems, false)
            } else {
                adapter.submitList(emptyList<Any>(), false)
            }

            // A new listener is attached on every call and replaces the one from the previous
            // update.
            val itemClick = MultipleItemClickListener(this@MediaMultipleItems, isPhoto)
            secondGroup.setOnClickListener(itemClick)
        }
    }

    companion object {
        const val INDEX_DEFAULT = 0
    }
}
