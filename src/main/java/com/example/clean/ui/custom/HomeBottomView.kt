/*
 * A composite view that inflates its layout into itself and requires four media items, two
 * multiple-item views and two single-item views. Construction fails if any item is missing or has
 * the wrong type. The resulting binding is public, so owners reach the items through it.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import app.ui.binding.SwitchableRootBinding

class HomeBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0
) {
        /**
         * Assigned once in init and never replaced, so every reader sees the same four item
         * references.
         */
        val binding: SwitchableRootBinding

        init {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_home_bottom_view, this, false)
            addView(view)

            // Every view of the layout must exist; a missing one aborts with its resource name
            fun missingView(id: Int) = NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )

            // A missing item throws NullPointerException with its resource name. An item of the
            // wrong class throws ClassCastException from the cast.
            val multiplePhotos = f_2.findChildViewById(R.id.item_multiple_photos, view) as MediaMultipleItems?
                ?: throw missingView(R.id.item_multiple_photos)
            val multipleVideos = f_2.findChildViewById(R.id.item_multiple_videos, view) as MediaMultipleItems?
                ?: throw missingView(R.id.item_multiple_videos)
            val singlePhoto = f_2.findChildViewById(R.id.item_single_photo, view) as MediaSingleItem?
                ?: throw missingView(R.id.item_single_photo)
            val singleVideo = f_2.findChildViewById(R.id.item_single_video, view) as MediaSingleItem?
                ?: throw missingView(R.id.item_single_video)

            // The layout root must be a LinearLayout or the cast throws. The trailing 1 is passed
            // as is.
            binding = SwitchableRootBinding(
                view as LinearLayout, multiplePhotos, multipleVideos, singlePhoto, singleVideo, 1
            )
        }
}
