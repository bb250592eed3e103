/*
 * Shows one media category as a card with a title, description, clean button and cover. init
 * styles the shadow, button and cover mask once. updateUi then sets the texts, picks the cover and
 * binds the button to a SingleItemClickListener that carries the data. Photos go through
 * setCoverView, which shows a rotated 3 x 4 collage when there are enough images and a single
 * cover image otherwise. Videos use the single cover from the first item.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import binding.SingleMediaBinding
import com.bumptech.glide.Glide
import com.duty.deviceclean.phonesto.R
import shape.GradientDirection
import app.media.model.MediaCategoryData
import app.media.model.MediaData
import app.holder.TaggedHolder
import widget.CoverCollageView
import widget.SingleItemClickListener

class MediaSingleItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    private val binding = SingleMediaBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Corner radii and gradients are applied once here, and updateUi does not change them.
        TaggedHolder.forView(binding.shadowView).apply {
            setCornerRadii(floatArrayOf(0f, 0f, 12f, 12f))
            setGradientStyle(
                intArrayOf(
                    R.color.transparent, R.color.transparent_87
                ), GradientDirection.TOP
            )
        }
        TaggedHolder.forView(binding.btnClean).apply {
            setCornerRadius(18f)
            setBackgroundColor(R.color.text_link_color)
        }
        TaggedHolder.forView(binding.coverMask).apply {
            setCornerRadius(12f)
            setGradientStyle(intArrayOf(
                R.color.white_30, R.color.white_0
            ))
        }
    }

    fun updateUi(isPhoto: Boolean, data: MediaCategoryData) {
        with(binding) {
            title.text =
                context.getString(if (isPhoto) R.string.text_shortcut_clean_title else R.string.text_big_video_clean_title)
            desc.text =
                context.getString(if (isPhoto) R.string.text_shortcut_clean_desc else R.string.text_big_video_clean_desc)
            // The photo text includes the total count, so 30 gives "Clean recent 30 photos
            // quickly."; the video text is fixed.
            cleanDesc.text =
                if (isPhoto) "Clean recent %d photos quickly.".format(data.totalCount) else "Quickly view and delete videos"
            val images = data.mediaList
            if (isPhoto) {
                setCoverView(images)
            } else {
                // Videos hide the collage card and show only the single cover image.
                coverImage.isVisible = true
                cardView.isGone = true
                // With an empty list, coverImage is cleared.
                images.firstOrNull()?.let {
                    Glide.with(context).load(it.uri).into(coverImage)
                } ?: Glide.with(context).clear(coverImage)
            }
            val itemClick = SingleItemClickListener(isPhoto, this@MediaSingleItem, data)
            btnClean.setOnClickListener(itemClick)
        }
    }

    private fun setCoverView(mediaList: ArrayList<MediaData>) {
        // A fresh collage view is built on each call; the old one is removed from cardView below
        // before the new one is added.
        val coverView = CoverCollageView(context)
        with(coverView) {
            setRotation(15f)
            // The collage fills a 3 x 4 grid, so it needs at least 12 images
            if (mediaList.size >= 12) {
                // Cells are filled in row order, so the index equals row * 4 + column. It advances
                // even for a missing cell, so that cell's image is skipped rather than shifted to
                // the next cell.
                var imageIndex = 0
                for (row in 0..2) {
                    for (column in 0..3) {
                        val imageView = grid[row][column]
                        if (imageView != null) {
                            // The collage loads each image from path, while the single cover below
                            // loads from uri.
                            Glide.with(context)
                                .load(mediaList[imageIndex].path)
                                .centerCrop()
                                .into(imageView)
                        }
                        imageIndex++
                    }
                }
            }
        }
        val showCollage = mediaList.size >= 12
        with(binding) {
            coverImage.isGone = showCollage
            cardView.isGone = !showCollage
            // Clearing cardView first keeps only the newest collage when updateUi runs more than
            // once.
            cardView.removeAllViews()
            if (showCollage) {
                val screenWidth = context.resources.displayMetrics.widthPixels
                // The collage box is the screen width by three quarters of it, centred in
                // cardView; a 1080 px wide screen gives 1080 x 810.
                val collageHeight = context.resources.displayMetrics.widthPixels * 3 / 4
                val containerParams = FrameLayout.LayoutParams(screenWidth, collageHeight).apply {
                    gravity = Gravity.CENTER
                }
                coverView.layoutParams = containerParams
                cardView.addView(coverView)
            } else {
                // With fewer than 12 images the first item becomes the cover, and with none
                // coverImage is cleared.
                mediaList.firstOrNull()?.let {
                    Glide.with(context).load(it.uri).into(coverImage)
                } ?: Glide.with(context).clear(coverImage)
            }
        }
    }

    companion object {
        const val INDEX_DEFAULT = 0
    }
}
