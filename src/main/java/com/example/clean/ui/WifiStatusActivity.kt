/*
 * Builds a Wi-Fi status screen. onCreate inflates the layout, requires every child view to be
 * present, packs them into a binding, then applies insets, gradients and corner styling. Next it
 * checks fine location permission: if it is already granted, onCreate calls
 * handleLocationPermission directly; otherwise it requests the permission and the result callback
 * makes the same call. handleLocationPermission launches one coroutine on the activity's main
 * scope, a name loader when granted or a delayed-finish loader when denied. That scope is
 * cancelled in onDestroy, so a loader still running stops with the activity.
 */
package com.example.clean.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import androidx.activity.result.contract.ActivityResultContracts
import app.ui.binding.ActivityWifiStatusBinding
import app.ui.handlers.WifiExpandClickListener
import app.ui.handlers.WifiFinishDelayLoader
import app.ui.handlers.WifiNameLoader
import helper.fitWindowInsetsByViewGroup
import helper.statusBarHeight
import app.holder.TaggedHolder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.media.codec.CodecNavigator

class WifiStatusActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any method that reads it. handleLocationPermission dereferences
     * it, so calling that method before onCreate reaches this assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityWifiStatusBinding
    /**
     * MainScope dispatches on the main thread, so launched loaders may touch views. The scope is
     * cancelled in onDestroy.
     */
    private val scope = MainScope()
    /**
     * These start collapsed (false) and empty (null), and nothing in this class changes them
     * afterwards.
     */
    var deviceExpanded = false
    var detailsExpanded = false
    var wifiInfo: Pair<*, *>? = null

    /**
     * Registered in a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires. The granted flag is forwarded unchanged.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Location permission granted
            handleLocationPermission(true)
        } else {
            // Location permission denied
            handleLocationPermission(false)
        }
    }


    /**
     * Each call launches exactly one coroutine. When granted, it first shows the animation
     * container and starts the Lottie animation, then launches the name loader with this activity.
     * When denied, it shows a short toast and then launches the finish loader.
     */
    fun handleLocationPermission(granted: Boolean) {
        if (granted) {
            binding.containerLottieWifi.visibility = View.VISIBLE
            binding.lottieWifi.playAnimation()
            scope.launch(block = WifiNameLoader(this, null))
        } else {
            Toast.makeText(this, R.string.text_no_location_perm, Toast.LENGTH_SHORT).show()
            scope.launch(block = WifiFinishDelayLoader(this, null))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false. The root becomes the content view later,
        // through setContentView.
        val view = layoutInflater.inflate(R.layout.activity_wifi_status, null, false)

        // Every view of the layout must exist; a missing one aborts with its resource name
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // A lookup that returns null throws the NullPointerException described above. A view that
        // exists but has another type throws ClassCastException from the cast instead.
        val containerBack = f_2.findChildViewById(R.id.container_back, view) as FrameLayout?
            ?: throw missingView(R.id.container_back)
        val containerChildDetails = f_2.findChildViewById(R.id.container_child_details, view) as LinearLayout?
            ?: throw missingView(R.id.container_child_details)
        val containerChildDevice = f_2.findChildViewById(R.id.container_child_device, view) as LinearLayout?
            ?: throw missingView(R.id.container_child_device)
        val containerDetailsArrow = f_2.findChildViewById(R.id.container_details_arrow, view) as FrameLayout?
            ?: throw missingView(R.id.container_details_arrow)
        val containerDeviceArrow = f_2.findChildViewById(R.id.container_device_arrow, view) as FrameLayout?
            ?: throw missingView(R.id.container_device_arrow)
        val containerLottieBack = f_2.findChildViewById(R.id.container_lottie_back, view) as FrameLayout?
            ?: throw missingView(R.id.container_lottie_back)
        val containerLottieWifi = f_2.findChildViewById(R.id.container_lottie_wifi, view) as ConstraintLayout?
            ?: throw missingView(R.id.container_lottie_wifi)
        val containerNavi = f_2.findChildViewById(R.id.container_navi, view) as FrameLayout?
            ?: throw missingView(R.id.container_navi)
        val containerWifiInfo = f_2.findChildViewById(R.id.container_wifi_info, view) as LinearLayout?
            ?: throw missingView(R.id.container_wifi_info)
        // The result is not kept; this line only asserts that the view exists with the expected
        // type.
        f_2.findChildViewById(R.id.icon_device, view) as ImageView? ?: throw missingView(R.id.icon_device)
        val ivDetailsArrow = f_2.findChildViewById(R.id.iv_details_arrow, view) as ImageView?
            ?: throw missingView(R.id.iv_details_arrow)
        val ivDeviceArrow = f_2.findChildViewById(R.id.iv_device_arrow, view) as ImageView?
            ?: throw missingView(R.id.iv_device_arrow)
        // There is no cast here, so this stays a plain View.
        val ivTopBg = f_2.findChildViewById(R.id.iv_top_bg, view)
            ?: throw missingView(R.id.iv_top_bg)
        val lottieWifi = f_2.findChildViewById(R.id.lottie_wifi, view) as LottieAnimationView?
            ?: throw missingView(R.id.lottie_wifi)
        // These views are also checked for presence only and are left out of the binding.
        f_2.findChildViewById(R.id.pic_details, view) as ImageView? ?: throw missingView(R.id.pic_details)
        f_2.findChildViewById(R.id.pic_wifi, view) as ImageView? ?: throw missingView(R.id.pic_wifi)
        f_2.findChildViewById(R.id.text_details, view) as TextView? ?: throw missingView(R.id.text_details)
        f_2.findChildViewById(R.id.text_device, view) as TextView? ?: throw missingView(R.id.text_device)
        f_2.findChildViewById(R.id.text_device_count, view) as TextView? ?: throw missingView(R.id.text_device_count)
        f_2.findChildViewById(R.id.text_title, view) as TextView? ?: throw missingView(R.id.text_title)
        val tvDone = f_2.findChildViewById(R.id.tv_done, view) as TextView?
            ?: throw missingView(R.id.tv_done)
        val tvScanWifiName = f_2.findChildViewById(R.id.tv_scan_wifi_name, view) as TextView?
            ?: throw missingView(R.id.tv_scan_wifi_name)
        val tvWifiName = f_2.findChildViewById(R.id.tv_wifi_name, view) as TextView?
            ?: throw missingView(R.id.tv_wifi_name)

        // Arguments are positional and must follow the constructor's parameter order. The root
        // cast throws ClassCastException if the layout root is not a RelativeLayout.
        binding = ActivityWifiStatusBinding(
            view as RelativeLayout, containerBack, containerChildDetails, containerChildDevice,
            containerDetailsArrow, containerDeviceArrow, containerLottieBack, containerLottieWifi,
            containerNavi, containerWifiInfo, ivDetailsArrow, ivDeviceArrow, ivTopBg, lottieWifi,
            tvDone, tvScanWifiName, tvWifiName
        )
        setContentView(binding.root)

        // Fits the navigation container to the window insets. The Lottie back container is then
        // pushed below the status bar by using the status bar height, truncated to Int, as its top
        // margin.
        fitWindowInsetsByViewGroup(binding.containerNavi, true)
        (binding.containerLottieBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            statusBarHeight().toInt()
        // The animation container and the top background get the same start and end color
        // resources, so their gradients match.
        TaggedHolder.forView(binding.containerLottieWifi).setGradientColors(
            intArrayOf(R.color.lottie_wifi_scan_start_color, R.color.lottie_wifi_scan_end_color)
        )

        TaggedHolder.forView(binding.ivTopBg).setGradientColors(
            intArrayOf(R.color.lottie_wifi_scan_start_color, R.color.lottie_wifi_scan_end_color)
        )

        // The info panel becomes a white card with a corner radius of 12.
        val wifiInfoBackground = TaggedHolder.forView(binding.containerWifiInfo)
        wifiInfoBackground.setCornerRadius(12f)
        wifiInfoBackground.setBackgroundColor(R.color.white)


        // Every onCreate, including one after recreation, takes exactly one of these branches.
        // Both branches lead to handleLocationPermission, either later through the launcher
        // callback or immediately.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            handleLocationPermission(true)
        }

        // The five click targets share one listener type with this activity. Each gets a different
        // integer from 0 to 4.
        binding.tvDone.setOnClickListener(WifiExpandClickListener(this, 0))
        binding.containerBack.setOnClickListener(WifiExpandClickListener(this, 1))
        binding.containerLottieBack.setOnClickListener(WifiExpandClickListener(this, 2))
        binding.containerDeviceArrow.setOnClickListener(WifiExpandClickListener(this, 3))
        binding.containerDetailsArrow.setOnClickListener(WifiExpandClickListener(this, 4))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope cancels any loader launched by handleLocationPermission that has
        // not finished.
        scope.cancel()
    }

    companion object {

        @JvmField
        val navigator = CodecNavigator(18, 0)

    }
}
