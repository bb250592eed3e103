/*
 * Builds the junk-clean screen and starts a scan as soon as it is created. onCreate inflates the
 * binding, sizes margins from the status bar and display density, and hands the binding and this
 * activity's coroutine scope to a JunkCleanController. It then starts the scan with the
 * scanListener field and attaches one JunkCleanClickListener to each tappable view. The isScanning
 * and isCleaning LiveData are observed through JunkCleanUiCallback instances. The scope shared
 * with the controller is cancelled in onDestroy.
 */
package com.example.clean.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.lifecycle.MutableLiveData

import app.base.BaseActivity

import com.duty.deviceclean.phonesto.R

import app.ui.binding.JunkCleanBinding

import app.ui.handlers.FileScanListener
import app.ui.handlers.FunctionObserver
import app.ui.handlers.JunkCleanClickListener
import app.ui.handlers.JunkCleanUiCallback

import helper.ActivityHelper

import app.holder.TaggedHolder

import app.junk.JunkCleanController

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

import holder.AppContextHolder

class JunkCleanActivity : BaseActivity() {

    /**
     * MainScope runs on the main dispatcher. Cancelling it in onDestroy stops every coroutine
     * launched in it, including those the controller launches.
     */
    val scope = MainScope()

    /**
     * Assigned first thing in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: JunkCleanBinding

    lateinit var mJunkCleanController: JunkCleanController

    /** 扫描中 */
    val isScanning = MutableLiveData(false)

    /** 清理中 */
    val isCleaning = MutableLiveData(false)

    /**
     * Built when the activity object is constructed, before onCreate runs, and passed to startScan
     * below.
     */
    private val scanListener: FileScanListener = FileScanListener(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JunkCleanBinding.inflate(layoutInflater)
        setContentView(binding.rootLayout)
        ActivityHelper.applyFitLayout(this, binding.containerNavi, false)
        (binding.containerLottieBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                ActivityHelper.getStatusHeight().toInt()
        // Must come after the binding is inflated and before startScan, since the controller
        // receives the binding and the scope here.
        mJunkCleanController = JunkCleanController(this, binding, scope)
        // Both LiveData start as false, so each observer gets false once the activity becomes
        // active. Observing with this activity as owner removes the observers on destroy.
        isScanning.observe(this, FunctionObserver(0, JunkCleanUiCallback(this, 0)))
        isCleaning.observe(this, FunctionObserver(0, JunkCleanUiCallback(this, 1)))
        // The cast throws ClassCastException unless containerBottom's parent is a RelativeLayout.
        val bottomParams = binding.containerBottom.layoutParams as RelativeLayout.LayoutParams
        // the density comes from the library's application context, which must be set up first
        val appContext = AppContextHolder.context
                ?: throw IllegalArgumentException("EMLibrary\u672a\u521d\u59cb\u5316")
        // Converts 258 dp to pixels. At density 2.75 that is 709.5, truncated to 709.
        bottomParams.topMargin = (258f * appContext.resources.displayMetrics.density).toInt()
        // Sets the starting state: the scan view shows and the result, clean and finish views stay
        // hidden. Each category row shows its spinner and hides its size, select and arrow views.
        binding.containerScanJunk.visibility = View.VISIBLE
        binding.containerResultJunk.visibility = View.GONE
        binding.containerCleanJunk.visibility = View.GONE
        binding.containerCleanJunkAgain.visibility = View.GONE
        binding.containerJunkCategory.visibility = View.VISIBLE
        binding.containerJunkFinish.visibility = View.GONE
        binding.tvResidualSize.visibility = View.GONE
        binding.ivResidualSelect.visibility = View.GONE
        binding.ivResidualArrow.visibility = View.GONE
        binding.progressCircularResidual.visibility = View.VISIBLE
        binding.tvAdSize.visibility = View.GONE
        binding.ivAdSelect.visibility = View.GONE
        binding.ivAdArrow.visibility = View.GONE
        binding.progressCircularAd.visibility = View.VISIBLE
        binding.tvApkSize.visibility = View.GONE
        binding.ivApkSelect.visibility = View.GONE
        binding.ivApkArrow.visibility = View.GONE
        binding.progressCircularApk.visibility = View.VISIBLE
        binding.tvCacheSize.visibility = View.GONE
        binding.ivCacheSelect.visibility = View.GONE
        binding.ivCacheArrow.visibility = View.GONE
        binding.progressCircularCache.visibility = View.VISIBLE
        binding.tvDone.visibility = View.GONE
        binding.containerJunkCategory.visibility = View.VISIBLE
        binding.containerJunkFinish.visibility = View.GONE
        // Colors are passed as resource IDs, not resolved color values.
        TaggedHolder.forView(binding.containerLottieClean)
                .setGradientColors(intArrayOf(R.color.lottie_clean_start_color, R.color.lottie_clean_end_color))
        TaggedHolder.forView(binding.topBg)
                .setGradientColors(intArrayOf(R.color.lottie_scan_start_color, R.color.lottie_scan_end_color))
        TaggedHolder.forView(binding.containerJunkCategory).setBackgroundColor(R.color.white)
        TaggedHolder.forView(binding.containerJunkFinish).setBackgroundColor(R.color.white)
        // The four category cards share the same 12 corner radius and white background.
        TaggedHolder.forView(binding.itemJunkResidual).apply {
            setCornerRadius(12f)
            setBackgroundColor(R.color.white)
        }
        TaggedHolder.forView(binding.itemJunkAd).apply {
            setCornerRadius(12f)
            setBackgroundColor(R.color.white)
        }
        TaggedHolder.forView(binding.itemJunkApk).apply {
            setCornerRadius(12f)
            setBackgroundColor(R.color.white)
        }
        TaggedHolder.forView(binding.itemJunkCache).apply {
            setCornerRadius(12f)
            setBackgroundColor(R.color.white)
        }
        TaggedHolder.forView(binding.btnClean).apply {
            setCornerRadius(14f)
            setBackgroundColor(R.color.text_link_color)
        }
        // Each arrow container's expanded flag starts false under its own key, before any click
        // listener is attached.
        binding.containerResidualArrow.setTag(R.id.key_expand_residual, false)
        binding.containerAdArrow.setTag(R.id.key_expand_ad_junk, false)
        binding.containerApkArrow.setTag(R.id.key_expand_apk_file, false)
        binding.containerCacheArrow.setTag(R.id.key_expand_cache_file, false)
        // The scan is started before the listeners are set. Clicks cannot arrive before onCreate
        // returns, because it runs on the main thread.
        mJunkCleanController.startScan(scanListener)
        // Each view gets the same listener class with its own integer code. The listener picks its
        // action from that code, so the codes must stay unique.
        binding.containerBack.setOnClickListener(JunkCleanClickListener(this, 0))
        binding.containerLottieBack.setOnClickListener(JunkCleanClickListener(this, 9))
        binding.containerResidual.setOnClickListener(JunkCleanClickListener(this, 10))
        binding.containerResidualArrow.setOnClickListener(JunkCleanClickListener(this, 11))
        binding.containerAd.setOnClickListener(JunkCleanClickListener(this, 12))
        binding.containerAdArrow.setOnClickListener(JunkCleanClickListener(this, 13))
        binding.containerApk.setOnClickListener(JunkCleanClickListener(this, 14))
        binding.containerApkArrow.setOnClickListener(JunkCleanClickListener(this, 15))
        binding.containerCache.setOnClickListener(JunkCleanClickListener(this, 16))
        binding.containerCacheArrow.setOnClickListener(JunkCleanClickListener(this, 17))
        binding.tvDone.setOnClickListener(JunkCleanClickListener(this, 1))
        binding.btnClean.setOnClickListener(JunkCleanClickListener(this, 2))
        binding.optionNet.setOnClickListener(JunkCleanClickListener(this, 3))
        binding.optionApk.setOnClickListener(JunkCleanClickListener(this, 4))
        binding.optionShortcut.setOnClickListener(JunkCleanClickListener(this, 5))
        binding.optionPhoto.setOnClickListener(JunkCleanClickListener(this, 6))
        binding.optionVideo.setOnClickListener(JunkCleanClickListener(this, 7))
        binding.optionBigVideo.setOnClickListener(JunkCleanClickListener(this, 8))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so work still running in the scope stops only once the
        // activity is being torn down.
        scope.cancel()
    }

}
