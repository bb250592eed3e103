package com.example.clean.ui.custom

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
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
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    private fun View.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun tabLabelsTakeTextAndSelectionFromTheirAttributes() {
        val apk = ApkManagerBinding.inflate(inflater)
        assertEquals("Installed", apk.labelInstall.text(R.id.tv_text).text.toString())
        assertEquals(18f, apk.labelInstall.text(R.id.tv_text).textSize)
        assertEquals(View.VISIBLE, apk.labelInstall.findViewById<View>(R.id.indication).visibility)
        assertEquals(14f, apk.labelUninstall.text(R.id.tv_text).textSize)
        assertEquals(View.GONE, apk.labelUninstall.findViewById<View>(R.id.indication).visibility)

        val bin = RecycleBinBinding.bind(inflater.inflate(R.layout.activity_recycle_bin, null, false))
        val photo = bin.labelPhoto.text(R.id.tv_text)
        assertEquals("Photos" to 14f, photo.text.toString() to photo.textSize)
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
}
