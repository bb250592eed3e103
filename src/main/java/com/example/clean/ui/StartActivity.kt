/*
 * Chooses between two panels from a stored setting. Until the setting reads "1", it shows a start
 * panel with underlined privacy and terms texts. After that, it shows a splash whose progress bar
 * fills from 0 to 100 over three seconds, then opens the next screen through CodecNavigator and
 * finishes. The privacy, terms and start controls get StartClickListener instances with indices
 * 0–2. A PermissionGrantedEvent handled by onGrantedChanged performs the same navigation.
 */
package com.example.clean.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import app.media.codec.CodecNavigator
import app.base.BaseActivity
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import holder.AppContextHolder
import app.ui.binding.StartBinding
import events.PermissionGrantedEvent
import app.ui.handlers.StartClickListener
import app.holder.TaggedHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import helper.ActivityHelper
import org.greenrobot.eventbus.Subscribe

/**
 * 启动页
 */
class StartActivity : BaseActivity() {

    private lateinit var binding: StartBinding
    private val scope = MainScope()
    /**
     * Holds the splash animator so onDestroy can detach and stop it; it stays null when the start
     * panel is shown.
     */
    private var splashAnim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StartBinding.inflate(layoutInflater)
        ActivityHelper.adjustForStatusBar(this, binding.ivStartTitle, false)
        setContentView(binding.root)
        // The cast assumes the title sits in a parent with margin layout params, and otherwise
        // throws ClassCastException.
        val params = binding.ivStartTitle.layoutParams as ViewGroup.MarginLayoutParams
        val statusBarHeight = ActivityHelper.statusBarHeight()
        // Throws before any margin is applied if no application context has been stored.
        val context = AppContextHolder.context ?: throw IllegalArgumentException("EMLibrary\u672a\u521d\u59cb\u5316")
        // Converts 42 dp to pixels and adds the status bar height, for example density 3 with a 72
        // px status bar gives 126 + 72 = 198 px.
        params.topMargin = (42f * context.resources.displayMetrics.density + statusBarHeight).toInt()

        TaggedHolder.forView(binding.containerStartBg).setGradientColors(intArrayOf(R.color.start_color_start, R.color.start_color_end))
        TaggedHolder.forView(binding.containerSplashBg).setGradientColors(intArrayOf(R.color.start_color_start, R.color.start_color_end))
        TaggedHolder.forView(binding.btnStart).apply {
            setCornerRadius(14f)
            setBackgroundColor(R.color.text_link_color)
        }

        // A missing setting counts as "0", so only an exact "1" skips the start panel.
        val isEntered = (f_2.dbDao.getSetting("is_entered_home") ?: "0") == "1"
        if (!isEntered) {
            binding.containerSplash.visibility = View.GONE
            binding.containerStart.visibility = View.VISIBLE

            val privacyTxt = getString(R.string.privacy_policy)
            // Underlines the whole string; the same is done for the terms text.
            val privacySpan = SpannableString(privacyTxt).apply { setSpan(UnderlineSpan(), 0, privacyTxt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            binding.tvPrivacy.text = privacySpan

            val termsTxt = getString(R.string.terms_of_service)
            val termsSpan = SpannableString(termsTxt).apply { setSpan(UnderlineSpan(), 0, termsTxt.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
            binding.tvTerms.text = termsSpan
        } else {
            binding.containerStart.visibility = View.GONE
            binding.containerSplash.visibility = View.VISIBLE

            // Steps the progress bar through integers 0 to 100 over 3000 ms.
            val anim = ValueAnimator.ofInt(0, 100).apply {
                duration = 3000
                addUpdateListener { value -> binding.progressBar.progress = value.animatedValue as Int }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) { CodecNavigator(12).openActivityForMode(this@StartActivity); finish() }
                })
            }
            // ValueAnimator.cancel also fires onAnimationEnd, which is why onDestroy removes the
            // listeners before cancelling.
            splashAnim = anim
            anim.start()
        }

        // Listeners are attached in both branches, including to views inside the hidden start
        // panel.
        binding.tvPrivacy.setOnClickListener(StartClickListener(this, 0))
        binding.tvTerms.setOnClickListener(StartClickListener(this, 1))
        binding.btnStart.setOnClickListener(StartClickListener(this, 2))
    }

    // A splash left by Back stops here without its end listener, so it opens no home screen.
    override fun onDestroy() { super.onDestroy(); scope.cancel(); splashAnim?.removeAllListeners(); splashAnim?.cancel() }

    @Subscribe
    fun onGrantedChanged(event: PermissionGrantedEvent) {
        // Performs the same navigation as the end of the splash and then closes this screen.
        CodecNavigator(12).openActivityForMode(this)
        finish()
    }
}
