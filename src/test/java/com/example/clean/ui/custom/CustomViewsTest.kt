/*
 * Robolectric tests inflate real layouts with the app theme to check that custom views read their
 * XML attributes. Tab labels must take their text, size and selection, and option cards their
 * title, description and button text. The tests also check TopCropImageView's matrix after a
 * resize. A final test checks that MediaSingleItem keeps a single collage when bound twice.
 */
package com.example.clean.ui.custom

import android.graphics.Matrix
import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.media.model.MediaCategoryData
import app.media.model.MediaData
import app.ui.binding.ApkManagerBinding
import app.ui.binding.JunkCleanBinding
import app.ui.binding.RecycleBinBinding
import com.duty.deviceclean.phonesto.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CustomViewsTest {
    /**
     * Inflating through a context themed with AppTheme lets the theme attributes used by the
     * layouts resolve.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * Finds a TextView by id inside a custom view.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun tabLabelsTakeTextAndSelectionFromTheirAttributes() {
        val apk = ApkManagerBinding.inflate(inflater)
        assertEquals("Installed", apk.labelInstall.text(R.id.tv_text).text.toString())
        // A label selected in XML has 18 text and a visible indicator; an unselected one has 14
        // and a hidden indicator.
        assertEquals(18f, apk.labelInstall.text(R.id.tv_text).textSize)
        assertEquals(View.VISIBLE, apk.labelInstall.findViewById<View>(R.id.indication).visibility)
        assertEquals(14f, apk.labelUninstall.text(R.id.tv_text).textSize)
        assertEquals(View.GONE, apk.labelUninstall.findViewById<View>(R.id.indication).visibility)

        val bin = RecycleBinBinding.bind(inflater.inflate(R.layout.activity_recycle_bin, null, false))
        val photo = bin.labelPhoto.text(R.id.tv_text)
        assertEquals("Photos" to 14f, photo.text.toString() to photo.textSize)
        // Selecting in code must give the same result as selecting in XML: the larger text and the
        // link colour.
        bin.labelPhoto.setLabelSelected(true)
        assertEquals(18f, photo.textSize)
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.text_link_color), photo.currentTextColor)
    }

    @Test
    fun optionCardsTakeTitleDescriptionAndButtonFromTheirAttributes() {
        val junk = JunkCleanBinding.inflate(inflater)
        assertEquals("Network check", junk.optionNet.text(R.id.tv_title).text.toString())
        assertEquals("See who is on your Wi-Fi.", junk.optionNet.text(R.id.tv_desc).text.toString())
        assertEquals("Check", junk.optionNet.text(R.id.btn_start).text.toString())
    }

    @Test
    fun topCropImageTakesItsFrameAndScalesToTheNewSize() {
        val view = TopCropImageView(inflater.context)
        // Laying out before any image is set fixes the view's size first.
        view.layout(0, 0, 1000, 500)
        assertEquals(1000 to 500, view.width to view.height)
        view.setImageDrawable(GradientDrawable().apply { setSize(400, 200) })
        // A second layout with a new size must recompute the matrix for that size.
        view.layout(0, 0, 800, 600)
        val values = FloatArray(9).also { view.imageMatrix.getValues(it) }
        // 600 / 200 = 3 covers the height; the 1200 px wide image is centred at -199.
        assertEquals(3f to -199f, values[Matrix.MSCALE_X] to values[Matrix.MTRANS_X])
    }

    @Test
    fun photoCardKeepsOneCollageWhenBoundAgain() {
        val card = MediaSingleItem(inflater.context)
        // Twelve photo items with placeholder names, URIs and paths; only their number matters to
        // the card.
        val photos = ArrayList((0..11).map { MediaData("image", "$it.jpg", "content://media/$it", "/sdcard/$it.jpg", 1L, false) })
        // Binding the same data twice must replace the collage rather than add a second one.
        repeat(2) { card.updateUi(true, MediaCategoryData("Screenshots", "12 B", 12, photos)) }
        assertEquals(1, card.findViewById<FrameLayout>(R.id.card_view).childCount)
    }
}
