/*
 * A label view that inflates its own layout into itself, binds an indicator view and a text view,
 * and then reads its text and selected state from XML attributes. setLabelSelected is the only
 * place that switches between the two appearances. It runs once during construction and can be
 * called again at runtime.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.R.styleable
import com.wyz.emlibrary.custom.RoundedCornerView
import app.ui.binding.CardBinding

class ApkManagerTextLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: CardBinding

    init {
        // Inflating with this view as parent but attachToRoot false lets the layout's root take
        // its layout params from this view. addView then attaches it explicitly.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_apk_manager_label, this, false)
        addView(view)

        // Every view of the layout must exist; a missing one aborts with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // A lookup that returns null throws the NullPointerException above, and a view of the
        // wrong type throws ClassCastException.
        val cornerView = f_2.findChildViewById(R.id.indication, view) as RoundedCornerView?
            ?: throw missingView(R.id.indication)
        val labelText = f_2.findChildViewById(R.id.tv_text, view) as TextView?
            ?: throw missingView(R.id.tv_text)
        binding = CardBinding(view as ConstraintLayout, cornerView, labelText, 0)

        // The label text is empty and the selected flag false if absent.
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, styleable.ApkManagerTextLabel, 0, 0
        )

        val text = typedArray.getString(styleable.ApkManagerTextLabel_labelText) ?: ""
        val selected = typedArray.getBoolean(styleable.ApkManagerTextLabel_labelSelected, false)

        binding.labelText.text = text
        setLabelSelected(selected)

        // Recycled only after both attributes are read. The TypedArray must not be used after this
        // call.
        typedArray.recycle()
    }

    /**
     * Selected means 18 sp text, the link color and a visible indicator. Unselected means 14 sp
     * text, the 40 text color and an indicator set to GONE, so the indicator takes no space.
     */
    fun setLabelSelected(selected: Boolean) {
        binding.labelText.textSize = if (selected) 18f else 14f
        binding.labelText.setTextColor(
            resources.getColor(
                if (selected) R.color.text_link_color else R.color.text_main_color_40, null
            )
        )
        binding.cornerView.visibility = if (selected) VISIBLE else GONE
    }
}
