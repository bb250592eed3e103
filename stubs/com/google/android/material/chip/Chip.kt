// Stand-in for Material's Chip (obfuscated member names kept): a checkable text with an optional close icon.
package com.google.android.material.chip

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.customview.widget.ExploreByTouchHelper

open class Chip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs) {
    /** The chip's drawable (close icon shown or not). */
    @JvmField var x_3: ChipDrawable? = null
    /** The close icon's click listener. */
    @JvmField var A: View.OnClickListener? = null
    /** Whether [K], the chip's accessibility helper, is in use. */
    @JvmField var L = false
    lateinit var K: ExploreByTouchHelper
    /** Whether the close icon has keyboard focus. */
    @JvmField var F = false
    var checkable = false

    /** No close-icon description is set here, so there is none. */
    fun getCloseIconContentDescription(): CharSequence? = null

    /** Whether the close icon is shown. */
    fun d() = x_3?.closeIconVisible == true

    /** Whether the chip is checkable. */
    fun e() = checkable

    companion object {
        @JvmField val P = Rect()

        /** The close icon's touch area: a square of the chip's height at its end; empty without the icon. */
        @JvmStatic
        fun a(chip: Chip): RectF =
            if (chip.d()) RectF((chip.width - chip.height).toFloat(), 0f, chip.width.toFloat(), chip.height.toFloat()) else RectF()

        @JvmStatic
        fun b(chip: Chip): Rect = Rect().also { a(chip).roundOut(it) }
    }
}

class ChipDrawable {
    var closeIconVisible = false
}
