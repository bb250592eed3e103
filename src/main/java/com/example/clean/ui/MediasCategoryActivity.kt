/*
 * Shows the photo or video category cards in a two-column grid backed by one ItemAdapter. The kind
 * of media is fixed once in onCreate from the intent bundle, and every onResume hands this
 * activity to MediasCategoryLoadLambda on the activity's own main-thread scope.
 */
package com.example.clean.ui

import adapter.ItemAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseActivity
import app.ui.binding.MediasCategoryBinding
import app.ui.handlers.MediasCategoryClickListener
import app.ui.handlers.MediasCategoryLoadLambda
import helper.ActivityHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** The photo or video categories (screenshots, ages, big videos, recordings) as cards. */
class MediasCategoryActivity : BaseActivity() {
    lateinit var binding: MediasCategoryBinding
    val adapter = ItemAdapter()
    /**
     * Owned by the activity: each resume launches a new load here, and onDestroy cancels the
     * scope, so no load keeps running after the screen is gone.
     */
    val scope = MainScope()
    /**
     * True for photos; onCreate sets it, before any onResume load can read it.
     */
    var isPhoto = true

    companion object {
        /** "1.50 MB" with the unit drawn smaller than the number. */
        fun formatSizeText(size: String): CharSequence = SpannableString(size).apply {
            // For "1.50 MB" the space is at index 4, so " MB" (indices 4 to 7) is drawn at half
            // size; with no space, or a leading one, no span is set and the text stays plain.
            val unitStart = size.indexOf(' ')
            if (unitStart > 0) setSpan(RelativeSizeSpan(0.5f), unitStart, size.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediasCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityHelper.adjustForStatusBar(this, binding.containerNavi, false)
        // A missing bundle and a missing key both fall back to photos.
        isPhoto = intent.getBundleExtra("BUNDLE")?.getBoolean("MEDIA_PHOTO_TYPE", true) ?: true
        binding.recCategory.layoutManager = GridLayoutManager(this, 2)
        binding.recCategory.adapter = adapter
        // Index 0 for the back container and 1 for the recycle bin tell the shared listener type
        // which one was tapped.
        binding.containerBack.setOnClickListener(MediasCategoryClickListener(this, 0))
        binding.containerRecycleBin.setOnClickListener(MediasCategoryClickListener(this, 1))
    }

    /** Scanned on every return, so the cards follow what was cleaned meanwhile. */
    override fun onResume() {
        super.onResume()
        scope.launch { MediasCategoryLoadLambda(this@MediasCategoryActivity)() }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
