/*
 * A label whose text and selected state come from XML attributes. setLabelSelected switches it
 * between a large, coloured selected look and a small, muted one.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.ui.binding.CardBinding
import com.duty.deviceclean.phonesto.R

class RecBinTextLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: CardBinding = CardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, com.example.clean.R.styleable.RecBinTextLabel, 0, 0)
        // A missing labelText attribute leaves the label empty, and labelSelected defaults to
        // false.
        val labelText = typedArray.getString(com.example.clean.R.styleable.RecBinTextLabel_labelText) ?: ""
        val isSelected = typedArray.getBoolean(com.example.clean.R.styleable.RecBinTextLabel_labelSelected, false)
        binding.labelText.text = labelText
        setLabelSelected(isSelected)
        // The typed array is recycled only after both values have been read.
        typedArray.recycle()
    }

    fun setLabelSelected(select: Boolean) {
        // Selected text is 18 and unselected text is 14, in setTextSize's default scaled-pixel
        // unit; cornerView is visible only while the label is selected.
        binding.labelText.setTextSize(if (select) 18f else 14f)
        binding.labelText.setTextColor(
            resources.getColor(
                if (select) R.color.text_link_color else R.color.text_main_color_40, null
            )
        )
        binding.cornerView.isVisible = select
    }
}
