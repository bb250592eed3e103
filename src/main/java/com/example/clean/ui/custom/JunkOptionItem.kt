/*
 * An option card view that inflates its layout into itself, binds six child views and fills them
 * from XML attributes. It then builds three backgrounds: a white rounded card, a gradient button
 * container and a white inner button layer. The button text receives the same two color resources,
 * so the text gradient matches the button's.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.R.styleable
import app.ui.binding.CategoryCoverBinding
import app.holder.TaggedHolder

class JunkOptionItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0)
{

    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.layout_option_item, this, false)
        addView(view)

        // Every view of the layout must exist; a missing one aborts with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // The button text must be a GradientTextView, because its startColor and endColor are set
        // below. A view of another type throws ClassCastException.
        val btnStart = f_2.findChildViewById(R.id.btn_start, view) as GradientTextView?
            ?: throw missingView(R.id.btn_start)
        val containerBtn = f_2.findChildViewById(R.id.container_btn, view) as FrameLayout?
            ?: throw missingView(R.id.container_btn)
        val containerBtnBg = f_2.findChildViewById(R.id.container_btn_bg, view) as FrameLayout?
            ?: throw missingView(R.id.container_btn_bg)
        val cardIcon = f_2.findChildViewById(R.id.iv_icon, view) as ImageView?
            ?: throw missingView(R.id.iv_icon)
        val cardContent = f_2.findChildViewById(R.id.tv_desc, view) as TextView?
            ?: throw missingView(R.id.tv_desc)
        val cardTitle = f_2.findChildViewById(R.id.tv_title, view) as TextView?
            ?: throw missingView(R.id.tv_title)

        // The root must be a ConstraintLayout or the cast throws. The arguments follow the
        // constructor's parameter order.
        val binding = CategoryCoverBinding(
            view as ConstraintLayout, btnStart, containerBtn, containerBtnBg, cardIcon, cardContent, cardTitle
        )
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            styleable.JunkOptionItem, 0, 0
        )

        // A missing string becomes empty.
        val title = typedArray.getString(styleable.JunkOptionItem_junkTitle) ?: ""
        val desc = typedArray.getString(styleable.JunkOptionItem_junkDesc) ?: ""
        val btnText = typedArray.getString(styleable.JunkOptionItem_junkButtonText) ?: ""
        // -1 marks an absent icon, which leaves the layout's image unchanged. Absent colors
        // default to black, so with neither color set the button gradient is solid black.
        val imgRes = typedArray.getResourceId(styleable.JunkOptionItem_junkIcon, -1)
        val startColor = typedArray.getResourceId(styleable.JunkOptionItem_junkStartColor, R.color.black)
        val endColor = typedArray.getResourceId(styleable.JunkOptionItem_junkEndColor, R.color.black)

        binding.cardTitle.text = title
        binding.cardContent.text = desc
        if (imgRes != -1) binding.cardIcon.setImageResource(imgRes)
        binding.btnStart.text = btnText

        // The whole card gets a white background with a corner radius of 12.
        val cardBackground = TaggedHolder.forView(binding.root)
        cardBackground.setCornerRadius(12f)
        cardBackground.setBackgroundColor(R.color.white)

        // The outer button container takes the start-to-end gradient with a corner radius of 16.
        val buttonBackground = TaggedHolder.forView(binding.containerBtn)
        buttonBackground.setCornerRadius(16f)
        buttonBackground.setGradientColors(intArrayOf(startColor, endColor))

        // The inner button container is white with the same radius of 16 as the outer one.
        val buttonInnerBackground = TaggedHolder.forView(binding.containerBtnBg)
        buttonInnerBackground.setCornerRadius(16f)
        buttonInnerBackground.setBackgroundColor(R.color.white)


        // These are resource ids, matching what GradientTextView expects. It builds its shader in
        // onLayout, and the view has not been laid out yet, so the colors apply at its first
        // layout.
        binding.btnStart.startColor = startColor
        binding.btnStart.endColor = endColor


        // Recycled only after every attribute has been read. The TypedArray must not be used after
        // this call.
        typedArray.recycle()
    }
}
