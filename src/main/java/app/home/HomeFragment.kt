/*
 * Hosts the home screen, which shows a storage usage gauge, entry points to the cleaning features,
 * and rows that summarise images and videos. createViewBinding resolves every required child by id
 * and nests a center binding and a top binding inside HomeBinding; the rest of the class reads
 * views only through getBinding. onViewCreated offsets the navigation bar, wires the click
 * listeners and observes junkCleaned. A JunkCleanEvent sets that flag and may show a rating
 * dialog. A sticky ExitEvent starts a coroutine on the injected scope that fills the gauge, scans
 * media off the main thread, shows or hides the bottom rows, and then removes the sticky event.
 */
package app.home

import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment
import app.cleanup.FileUtils
import app.cleanup.MediaCleaner
import app.dialog.RateDialog
import app.event.ExitEvent
import app.event.JunkCleanEvent
import app.holder.TaggedHolder
import app.media.model.AllMediaInfo
import app.media.model.MediaCategoryData
import app.ui.binding.CenterBinding
import app.ui.binding.HomeBinding
import app.ui.binding.TopBinding
import app.ui.callback.SwitchLambda
import app.ui.handlers.FunctionObserver
import helper.ActivityHelper
import com.bumptech.glide.f_2
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.custom.HomeBottomView
import com.example.clean.ui.custom.HomeCenterItem
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.wyz.emlibrary.custom.RoundedCornerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The storage coroutine runs in this injected scope, not in the view lifecycle, so it can still
 * reach the binding after it is launched.
 */
class HomeFragment(val mScope: CoroutineScope) : BaseFragment() {
    /**
     * Starts as false and is typed nullable, but onJunkCleanEvent dereferences it with !!, so it
     * must never be set to null.
     */
    val junkCleaned: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)

    /**
     * Casts the base class's binding to HomeBinding. It throws whenever binding is null, for
     * example before createViewBinding has run, and throws a ClassCastException if the binding is
     * of another type.
     */
    fun getBinding(homeFragment: HomeFragment): HomeBinding {
        return homeFragment.binding!! as HomeBinding
    }

    /**
     * Inflates without attaching, so the container only supplies layout params. Each required view
     * is then looked up by id, and the first missing id aborts inflation with an exception that
     * carries its resource name.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding? {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        // The nullable casts turn a missing view into null, which reaches the elvis throw; a view
        // of the wrong type still fails the cast with a ClassCastException.
        val containerCenterBottom = f_2.findChildViewById(R.id.container_center_bottom, rootView) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.container_center_bottom)
            )
        val containerNavi = f_2.findChildViewById(R.id.container_navi, rootView) as FrameLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.container_navi)
            )
        val fragmentTopBg = f_2.findChildViewById(R.id.fragment_top_bg, rootView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.fragment_top_bg)
            )
        val layoutBottom = f_2.findChildViewById(R.id.layout_bottom, rootView) as HomeBottomView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.layout_bottom)
            )
        // layout_center is kept as a plain View here. Its children are searched inside it, and it
        // is cast to ConstraintLayout only when CenterBinding is built.
        val layoutCenter = f_2.findChildViewById(R.id.layout_center, rootView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.layout_center)
            )
        val centerBinding: CenterBinding?
        run {
            // The run block limits the child lookups to this scope, so only centerBinding leaves
            // it.
            val guideline1 = f_2.findChildViewById(R.id.guideline1, layoutCenter) as Guideline?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutCenter.resources.getResourceName(R.id.guideline1)
                )
            val guideline2 = f_2.findChildViewById(R.id.guideline2, layoutCenter) as Guideline?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutCenter.resources.getResourceName(R.id.guideline2)
                )
            val itemApkManager = f_2.findChildViewById(R.id.item_apk_manager, layoutCenter) as HomeCenterItem?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutCenter.resources.getResourceName(R.id.item_apk_manager)
                )
            val itemJunkClean = f_2.findChildViewById(R.id.item_junk_clean, layoutCenter) as HomeCenterItem?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutCenter.resources.getResourceName(R.id.item_junk_clean)
                )
            val itemWifiSecurity = f_2.findChildViewById(R.id.item_wifi_security, layoutCenter) as HomeCenterItem?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutCenter.resources.getResourceName(R.id.item_wifi_security)
                )
            centerBinding = CenterBinding(
                layoutCenter as ConstraintLayout,
                guideline1,
                guideline2,
                itemApkManager,
                itemJunkClean,
                itemWifiSecurity
            )
        }
        // layout_top follows the same pattern: its children are resolved inside it, then it is
        // wrapped in TopBinding.
        val layoutTop = f_2.findChildViewById(R.id.layout_top, rootView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.layout_top)
            )
        val topBinding: TopBinding?
        run {
            val containerClean = f_2.findChildViewById(R.id.container_clean, layoutTop) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.container_clean)
                )
            val containerProgress = f_2.findChildViewById(R.id.container_progress, layoutTop) as FrameLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.container_progress)
                )
            val ivProgressBg = f_2.findChildViewById(R.id.iv_progress_bg, layoutTop) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.iv_progress_bg)
                )
            val progressbar = f_2.findChildViewById(R.id.progressbar, layoutTop) as CircularProgressIndicator?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.progressbar)
                )
            val shadowView = f_2.findChildViewById(R.id.shadow_view, layoutTop) as RoundedCornerView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.shadow_view)
                )
            val textFree = f_2.findChildViewById(R.id.text_free, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.text_free)
                )
            val textUsed = f_2.findChildViewById(R.id.text_used, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.text_used)
                )
            val tvClean = f_2.findChildViewById(R.id.tv_clean, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_clean)
                )
            val tvCleanArrow = f_2.findChildViewById(R.id.tv_clean_arrow, layoutTop) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_clean_arrow)
                )
            val tvProgress = f_2.findChildViewById(R.id.tv_progress, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_progress)
                )
            val tvStorageFree = f_2.findChildViewById(R.id.tv_storage_free, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_storage_free)
                )
            val tvStorageFreeUnit = f_2.findChildViewById(R.id.tv_storage_free_unit, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_storage_free_unit)
                )
            val tvStorageUsed = f_2.findChildViewById(R.id.tv_storage_used, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_storage_used)
                )
            val tvStorageUsedUnit = f_2.findChildViewById(R.id.tv_storage_used_unit, layoutTop) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + layoutTop.resources.getResourceName(R.id.tv_storage_used_unit)
                )
            topBinding = TopBinding(
                layoutTop as ConstraintLayout,
                containerClean,
                containerProgress,
                ivProgressBg,
                progressbar,
                shadowView,
                textFree,
                textUsed,
                tvClean,
                tvCleanArrow,
                tvProgress,
                tvStorageFree,
                tvStorageFreeUnit,
                tvStorageUsed,
                tvStorageUsedUnit
            )
        }
        // The root of fragment_home must be a ConstraintLayout, otherwise this cast throws.
        return HomeBinding(
            rootView as ConstraintLayout, containerCenterBottom, containerNavi, fragmentTopBg,
            layoutBottom, centerBinding, topBinding
        )
    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread. setValue below must run on
     * the main thread, so JunkCleanEvent has to be posted from it.
     */
    @Subscribe
    fun onJunkCleanEvent(event: JunkCleanEvent) {
        // The flag only changes from false to true, so repeated events do not notify the observer
        // again; the !! throws if the value is null.
        if (!this.junkCleaned.getValue()!!) {
            this.junkCleaned.setValue(true)
        }

        val context = this.requireActivity()
        val pref = f_2.dbDao
        // A missing setting counts as "0". The dialog is shown for any value other than "1", so
        // every JunkCleanEvent shows it again until the setting holds "1".
        var value = pref.getSetting("rate_dialog")
        if (value == null) {
            value = "0"
        }

        if (value != "1") {
            val dialog = RateDialog(context)
            // The window can be null; when it exists, the dialog is stretched to full width and
            // centred before it is shown.
            val window = dialog.getWindow()
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setGravity(Gravity.CENTER)
            }

            dialog.show()
        }
    }

    /**
     * Sticky delivery means an ExitEvent posted before this fragment registers is still delivered
     * when it registers, and MAIN mode runs the handler on the main thread.
     */
    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    fun onStorageCalculateEvent(event: ExitEvent) {
        mScope.launch {
            // The handler itself returns at once; only the launched coroutine waits the 100 ms
            // before reading storage.
            delay(100L)
            val storagePath = Environment.getExternalStorageDirectory()
            val totalSpace = storagePath.totalSpace
            val freeSpace = storagePath.freeSpace
            // The pair holds (used, free) in bytes, where used is the total minus the free space.
            val pair = Pair(totalSpace - freeSpace, freeSpace)

            // The percentage is a Long that truncates toward zero, and multiplying before dividing
            // keeps precision. For 48,000,000,000 bytes used and 16,000,000,000 bytes free, the
            // result is 4,800,000,000,000 / 64,000,000,000 = 75.
            val storageUse = pair.first * 100 / (pair.first + pair.second)
            val binding = getBinding(this@HomeFragment)
            binding.layoutTop.progressbar.progress = storageUse.toInt()

            val tvProgress: TextView = binding.layoutTop.tvProgress
            val str = String.format("%d", storageUse.toInt())
            tvProgress.setText(str)

            // Each size is split into a number part and a unit part, which go into separate text
            // views for used and free space.
            val splitUsed: Pair<String, String> =
                FileUtils.formatSizeParts(pair.first)
            val splitFree: Pair<String, String> = FileUtils.formatSizeParts(pair.second)
            binding.layoutTop.tvStorageUsed.setText(splitUsed.first)
            binding.layoutTop.tvStorageUsedUnit.setText(splitUsed.second)
            binding.layoutTop.tvStorageFree.setText(splitFree.first)
            binding.layoutTop.tvStorageFreeUnit.setText(splitFree.second)

            // The two scans run one after the other on the IO dispatcher. The coroutine then
            // resumes on mScope's dispatcher, so the view updates below assume that mScope
            // dispatches on the main thread.
            val imageInfo: AllMediaInfo = withContext(Dispatchers.IO) { MediaCleaner.scanImages(
                binding.layoutBottom.context
            ) }
            val videoInfo: AllMediaInfo = withContext(Dispatchers.IO) { MediaCleaner.scanVideos(
                binding.layoutBottom.context
            ) }

            val images = imageInfo.categoryMediaList
            // The Screenshots category is matched by its exact name; if it is absent or has a
            // count of 0, its row is hidden.
            val screenshotBucket: MediaCategoryData? = images.firstOrNull { it.categoryName == "Screenshots" }

            val bottomBinding = binding.layoutBottom.binding
            if (screenshotBucket != null && screenshotBucket.totalCount != 0) {
                // Hidden rows are GONE, so they take no space.
                bottomBinding.itemScreenshots.setVisibility(View.VISIBLE)
                bottomBinding.itemScreenshots.updateUi(true, screenshotBucket)
            } else {
                bottomBinding.itemScreenshots.setVisibility(View.GONE)
            }

            // The images row is shown whenever any image category exists, even if every category
            // is empty.
            if (images.isEmpty()) {
                bottomBinding.itemImages.setVisibility(View.GONE)
            } else {
                bottomBinding.itemImages.setVisibility(View.VISIBLE)
                bottomBinding.itemImages.updateUi(true, imageInfo)
            }

            val videos = videoInfo.categoryMediaList
            if (videos.isEmpty()) {
                bottomBinding.itemVideos.setVisibility(View.GONE)
            } else {
                bottomBinding.itemVideos.setVisibility(View.VISIBLE)
                bottomBinding.itemVideos.updateUi(false, videoInfo)
            }

            // The Big Videos category follows the same rule as Screenshots: it must be present by
            // exact name and have a non-zero count.
            val largeBucket: MediaCategoryData? = videos.firstOrNull { it.categoryName == "Big Videos" }

            if (largeBucket != null && largeBucket.totalCount != 0) {
                bottomBinding.itemBigVideos.setVisibility(View.VISIBLE)
                bottomBinding.itemBigVideos.updateUi(false, largeBucket)
            } else {
                bottomBinding.itemBigVideos.setVisibility(View.GONE)
            }

            // Consume the sticky storage event so it is not delivered again
            EventBus.getDefault().removeStickyEvent(ExitEvent::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation container is pushed down by the status bar height so it sits below the
        // status bar.
        val layoutParams = getBinding(this).containerNavi.layoutParams as ViewGroup.MarginLayoutParams
        val toolbarHeight = ActivityHelper.getStatusBarHeight().toInt()
        layoutParams.topMargin = toolbarHeight
        // Observed with this view's lifecycle as owner, so a recreated view adds no second
        // observer and the fragment is not held by the activity.
        junkCleaned.observe(viewLifecycleOwner, FunctionObserver(1, SwitchLambda(this, 6)))
        TaggedHolder.forView(getBinding(this).containerCenterBottom)
            .setBackgroundColor(R.color.white)
        // Type 0 routes the top clean area to the storage-gated path in HomeClickListener.
        val clickListener: HomeClickListener =
            HomeClickListener(this, 0)

        getBinding(this).layoutTop.containerClean.setOnClickListener(clickListener)
        // List order sets the listener types: junk clean gets 1, Wi-Fi security gets 2 and APK
        // manager gets 3. Reordering this list changes which screen each item opens.
        val uiList =
            listOf(
                getBinding(this).layoutCenter.itemJunkClean,
                getBinding(this).layoutCenter.itemWifiSecurity,
                getBinding(this).layoutCenter.itemApkManager
            )

        for (i in uiList.indices) {
            uiList.get(i).setOnClickListener(HomeClickListener(this, i + 1))
        }
    }
}
