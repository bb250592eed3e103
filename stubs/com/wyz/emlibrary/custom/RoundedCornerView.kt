// Stand-in for EMLibrary's RoundedCornerView: a container whose content is clipped to its background's outline.
package com.wyz.emlibrary.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class RoundedCornerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        clipToOutline = true
    }
}
