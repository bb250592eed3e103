/*
 * Runs the end of a junk scan on JunkCleanActivity and toggles its loading and status views.
 * JunkScanCoroutine calls junkScan and then clears isScanning. junkScan waits 500 ms and adds two
 * memory-derived entries to the controller's residual list, skipping each one whose setting was
 * stored in the last five minutes. It then sorts the existing scanned files into apk, ad and cache
 * lists. Last, a shared callback shows either the nothing-found layout or the result layout and
 * swaps each category's spinner for its size, select and arrow views.
 */
package app.ui.handlers

import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import app.cleanup.FileUtils
import com.bumptech.glide.f_2
import com.example.clean.ui.JunkCleanActivity
import holder.AppContextHolder
import kotlinx.coroutines.delay
import app.media.model.ScanFileData
import app.scan.CleanerEngine
import app.holder.TaggedHolder
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope

/** The coroutine block FileScanListener launches when the file scan ends: [junkScan], then scanning is over. */
class JunkScanCoroutine(private val activity: JunkCleanActivity, private val files: CopyOnWriteArrayList<File>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.junkScan(files)
        // This is set only after junkScan returns, so the flag drops once every list and view has
        // been updated.
        activity.isScanning.value = false
    }
}

fun JunkCleanActivity.onLoadingChanged(loading: Boolean) {
    // true starts the Lottie animation and shows loadingLayout; false cancels it and uses GONE, so
    // the layout takes no space.
    if (loading) {
        binding.loadingAnimation.playAnimation()
        binding.loadingLayout.visibility = View.VISIBLE
    } else {
        binding.loadingAnimation.cancelAnimation()
        binding.loadingLayout.visibility = View.GONE
    }
}

fun JunkCleanActivity.onStatusViewVisibilityChanged(visible: Boolean) {
    binding.containerLottieClean.visibility = if (visible) View.VISIBLE else View.GONE
}

suspend fun JunkCleanActivity.junkScan(
    filePaths: List<File>
) {
    // Suspends for 500 ms before any work, so results appear at least that long after the scan
    // ends.
    delay(500)
    val controller = mJunkCleanController
    // false shows the nothing-found layout (containerCleanJunkAgain, containerJunkFinish, tvDone);
    // true shows containerResultJunk and containerJunkCategory. Both hide the progress spinners.
    val updateUiCallback: (Boolean) -> Unit = { success ->
        if (!success) {
            // The cast throws ClassCastException unless containerBottom's params are
            // RelativeLayout params.
            val layoutParams = binding.containerBottom.layoutParams as RelativeLayout.LayoutParams
            // requireNotNull throws IllegalArgumentException with this message when
            // AppContextHolder.context is null.
            val context = requireNotNull(AppContextHolder.context) { "EMLibrary\u672a\u521d\u59cb\u5316" }
            // Converts 136 dp to pixels and truncates the result; at density 2.75 this gives 374.
            layoutParams.topMargin = (136 * context.resources.displayMetrics.density).toInt()
            binding.containerResultJunk.visibility = View.GONE
            binding.containerScanJunk.visibility = View.GONE
            binding.containerCleanJunk.visibility = View.GONE
            binding.containerCleanJunkAgain.visibility = View.VISIBLE
            binding.containerJunkCategory.visibility = View.GONE
            binding.containerJunkFinish.visibility = View.VISIBLE
            binding.tvResidualSize.visibility = View.VISIBLE
            binding.ivResidualSelect.visibility = View.VISIBLE
            binding.ivResidualArrow.visibility = View.VISIBLE
            binding.progressCircularResidual.visibility = View.GONE
            binding.tvAdSize.visibility = View.VISIBLE
            binding.ivAdSelect.visibility = View.VISIBLE
            binding.ivAdArrow.visibility = View.VISIBLE
            binding.progressCircularAd.visibility = View.GONE
            binding.tvApkSize.visibility = View.VISIBLE
            binding.ivApkSelect.visibility = View.VISIBLE
            binding.ivApkArrow.visibility = View.VISIBLE
            binding.progressCircularApk.visibility = View.GONE
            binding.tvCacheSize.visibility = View.VISIBLE
            binding.ivCacheSelect.visibility = View.VISIBLE
            binding.ivCacheArrow.visibility = View.VISIBLE
            binding.progressCircularCache.visibility = View.GONE
            binding.tvDone.visibility = View.VISIBLE
            binding.animationThree.cancelAnimation()
        } else {
            val layoutParams = binding.containerBottom.layoutParams as RelativeLayout.LayoutParams
            val context = requireNotNull(AppContextHolder.context) { "EMLibrary\u672a\u521d\u59cb\u5316" }
            layoutParams.topMargin = (136 * context.resources.displayMetrics.density).toInt()
            binding.containerResultJunk.visibility = View.VISIBLE
            binding.containerScanJunk.visibility = View.GONE
            binding.containerCleanJunk.visibility = View.GONE
            binding.containerCleanJunkAgain.visibility = View.GONE
            binding.containerJunkCategory.visibility = View.VISIBLE
            binding.containerJunkFinish.visibility = View.GONE
            binding.tvResidualSize.visibility = View.VISIBLE
            binding.ivResidualSelect.visibility = View.VISIBLE
            binding.ivResidualArrow.visibility = View.VISIBLE
            binding.progressCircularResidual.visibility = View.GONE
            binding.tvAdSize.visibility = View.VISIBLE
            binding.ivAdSelect.visibility = View.VISIBLE
            binding.ivAdArrow.visibility = View.VISIBLE
            binding.progressCircularAd.visibility = View.GONE
            binding.tvApkSize.visibility = View.VISIBLE
            binding.ivApkSelect.visibility = View.VISIBLE
            binding.ivApkArrow.visibility = View.VISIBLE
            binding.progressCircularApk.visibility = View.GONE
            binding.tvCacheSize.visibility = View.VISIBLE
            binding.ivCacheSelect.visibility = View.VISIBLE
            binding.ivCacheArrow.visibility = View.VISIBLE
            binding.progressCircularCache.visibility = View.GONE
            binding.tvDone.visibility = View.GONE
            binding.animationThree.cancelAnimation()
        }
    }

    val curTime = System.currentTimeMillis()
    val manager = controller.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(memoryInfo)
    // Used memory is split with integer division, one sixth to Others and the rest to Residual
    // files: 6005 used gives 1000 and 5005.
    val usedMem = memoryInfo.totalMem - memoryInfo.availMem
    val ramOthers = usedMem / 6
    val ramResidual = usedMem - ramOthers

    var savedResidualTime = 0L
    // The setting holds a millisecond time. A missing entry leaves 0, and a non-numeric one makes
    // toLong throw NumberFormatException.
    val storedResidual = f_2.dbDao.getSetting("Residual files")
    if (storedResidual != null) {
        savedResidualTime = storedResidual.toLong()
    }

    var savedOthersTime = 0L
    val storedOthers = f_2.dbDao.getSetting("Others")
    if (storedOthers != null) {
        savedOthersTime = storedOthers.toLong()
    }

    // An entry stored less than five minutes ago reports no size
    val finalOthers = if (curTime - savedOthersTime < 300000L) 0L else ramOthers
    // With no stored time the gap equals curTime itself, which is far above 300000, so the full
    // size is reported.
    val finalResidual = if (curTime - savedResidualTime < 300000L) 0L else ramResidual

    val pair = Pair(finalResidual, finalOthers)
    // Only positive sizes become items, and their name and path reuse the settings keys read
    // above.
    if (pair.first > 0L) {
        controller.residualItems.add(ScanFileData("Residual files", "Residual files", pair.first))
    }
    if (pair.second > 0L) {
        controller.residualItems.add(ScanFileData("Others", "Others", pair.second))
    }
    // The cleaned-size total is given both values even when they are 0.
    controller.addCleanedSize(pair.second + pair.first)

    // The nothing-found path runs only when no files were passed and both memory sizes are 0. An
    // empty list with a positive memory size still takes the result path.
    if (filePaths.isEmpty() && pair.first == 0L && pair.second == 0L) {
        // These views are set on controller.binding; updateUiCallback(false) then sets the views
        // of the same name on the activity's own binding.
        val controllerBinding = controller.binding
        val styler = TaggedHolder.forView(controllerBinding.gradientTitle)
        val colors = intArrayOf(
            com.duty.deviceclean.phonesto.R.color.lottie_clean_start_color,
            com.duty.deviceclean.phonesto.R.color.lottie_clean_end_color
        )
        styler.setGradientColors(colors)
        controllerBinding.containerResultJunk.visibility = View.GONE
        controllerBinding.containerCleanJunkAgain.visibility = View.VISIBLE
        controllerBinding.tvDone.visibility = View.VISIBLE
        controllerBinding.containerJunkCategory.visibility = View.GONE
        controllerBinding.containerJunkFinish.visibility = View.VISIBLE
        updateUiCallback(false)
    } else {
        // Each existing file goes into at most one list, checked in this order: apk extension
        // ignoring case, then ad pattern on the name, then cache pattern on the full path. Files
        // that match none are dropped.
        for (file in filePaths) {
            // Missing files are skipped before length() is read.
            if (!file.exists()) {
                continue
            }
            if (file.extension.equals(CleanerEngine.apkFileType, true)) {
                // apk items store absolutePath, while ad and cache items store path as given.
                controller.apkItems.add(ScanFileData(file.name, file.absolutePath, file.length()))
                continue
            }
            if (FileUtils.matchesAnyRegex(file.name, controller.adPatterns)) {
                controller.adItems.add(ScanFileData(file.name, file.path, file.length()))
                continue
            }
            if (FileUtils.matchesAnyRegex(file.path, controller.cachePatterns)) {
                controller.cacheItems.add(ScanFileData(file.name, file.path, file.length()))
            }
        }
        // Runs after every list is filled and before the result layout is shown.
        controller.onScanFinished()
        updateUiCallback(true)
    }
}
