/*
 * Shows a web page under a title bar. It loads the URL from the launching intent into the WebView
 * and puts the title extra in the label, on a white background with dark status bar icons.
 */
package com.example.clean.ui

import app.base.BaseActivity
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.applovin.mediation.nativeAds.TargetClickListener
import com.duty.deviceclean.phonesto.R
import app.ui.binding.ItemRowBinding

class BrowseActivity : BaseActivity() {

    lateinit var binding: ItemRowBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ItemRowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        binding.webView.setBackgroundColor(getColor(R.color.white))

        // Light appearance makes the status bar icons dark, so they stay visible on the white bar.
        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true

        // A missing intent or extra becomes an empty string.
        val title = intent?.getStringExtra("EXTRA_KEY_TITLE") ?: ""
        val url = intent?.getStringExtra("EXTRA_KEY_URL") ?: ""

        binding.webView.loadUrl(url)
        binding.titleLabel.text = title

        binding.backView.setOnClickListener(TargetClickListener(this, 2))
    }
}
