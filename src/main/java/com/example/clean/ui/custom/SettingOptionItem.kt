/*
 * A settings row whose icon and name come from XML attributes. It is drawn on a white rounded
 * background that is set once at construction.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.DualLayoutBinding
import com.duty.deviceclean.phonesto.R
import app.holder.TaggedHolder

class SettingOptionItem @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet, 0) {
    private val binding = DualLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, com.example.clean.R.styleable.SettingOptionItem, 0, 0
        )
        val leftIcon =
            typedArray.getResourceId(com.example.clean.R.styleable.SettingOptionItem_optionIcon, -1)
        // A missing optionName gives an empty name.
        val name = typedArray.getString(com.example.clean.R.styleable.SettingOptionItem_optionName) ?: ""
        binding.tvName.text = name
        if (leftIcon != -1) {
            binding.ivIcon.setImageResource(leftIcon)
        }
        TaggedHolder.forView(binding.selectRoot()).apply {
            setCornerRadius(12f)
            setBackgroundColor(R.color.white)
        }
        typedArray.recycle()
    }
}
