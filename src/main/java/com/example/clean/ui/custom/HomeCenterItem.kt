/*
 * A menu item view that inflates an icon and a title into itself and fills them from the XML
 * attributes centerIcon and centerTitle. The binding is local to init, so nothing else about the
 * item is reachable after construction.
 */
package com.example.clean.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.R.styleable
import app.ui.binding.DualLayoutBinding

class HomeCenterItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0
) {
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_home_center_view, this, false)
        addView(view)

        // Every view of the layout must exist; a missing one aborts with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // A missing view throws NullPointerException with its resource name, and a view of the
        // wrong type throws ClassCastException.
        val actionIcon = f_2.findChildViewById(R.id.iv_icon, view) as ImageView?
            ?: throw missingView(R.id.iv_icon)
        val actionText = f_2.findChildViewById(R.id.tv_title, view) as TextView?
            ?: throw missingView(R.id.tv_title)

        val binding = DualLayoutBinding(view as LinearLayout, actionIcon, actionText, 0)
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, styleable.HomeCenterItem, 0, 0
        )

        // -1 marks an absent icon attribute. In that case setImageResource is skipped and the
        // layout's own image stays. An absent title becomes an empty string.
        val imgRes = typedArray.getResourceId(styleable.HomeCenterItem_centerIcon, -1)
        val text = typedArray.getString(styleable.HomeCenterItem_centerTitle) ?: ""

        if (imgRes != -1) binding.actionIcon.setImageResource(imgRes)
        binding.actionText.text = text

        // Recycled after both attributes are read and applied. The TypedArray must not be used
        // after this call.
        typedArray.recycle()
    }
}
