/*
 * Drives a junk-clean screen whose items fall into four category sets (residual, ad, APK, cache),
 * each shown as JunkItemView rows inside its own LinearLayout. Selection is kept in two places:
 * each ScanFileData's selected flag and the shared selectedItems set. setAllSelected and the row
 * click listeners change these two together. Most size labels are recomputed from the sets on each
 * refresh and skip items whose deleted flag is set. The exception is accumulatedSize, which only
 * grows through addCleanedSize. performClean works on selectedItems. It then prunes rows flagged
 * deleted, clears the selection and refreshes the labels, so these refreshes depend on the
 * cleaning step having run first.
 */
package app.junk

import android.app.Activity
import android.util.ArraySet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cleanup.FileUtils
import app.junk.widget.JunkItemView
import app.media.model.ScanFileData
import app.scan.CleanerEngine
import app.scan.ScanCallback
import app.scan.StoragePathLambda
import app.ui.binding.ItemRowBinding
import app.ui.binding.JunkCleanBinding
import app.ui.callback.JunkCleanCallback
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.JunkCleanActivity
import java.io.FilenameFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class JunkCleanController(
    val activity: Activity,
    val binding: JunkCleanBinding,
    val mScope: CoroutineScope
) {
    /**
     * Union of the four category sets, filled by onScanFinished. As an ArraySet it holds one entry
     * per equal item.
     */
    val allItems = ArraySet<ScanFileData>()
    /**
     * Items chosen for cleaning. performClean sums and processes this set, and its emptiness
     * decides the clean button's visibility.
     */
    val selectedItems = ArraySet<ScanFileData>()

    var residualSelected = false
    var adSelected = false
    var apkSelected = false
    var cacheSelected = false
    /**
     * addCleanedSize only adds to this, so the shown figure keeps growing across cleans.
     */
    var accumulatedSize = 0L

    /**
     * Regex strings: the first matches names starting with "ad_", the second names containing "ad"
     * and ending in ".html".
     */
    val adPatterns = arrayListOf("^ad_.*", ".*ad.*\\.html$")
    /**
     * Matches names ending in ".cache", ".temp" or ".tmp".
     */
    val cachePatterns = arrayListOf(".*\\.(cache|temp|tmp)$")
    /**
     * Insertion-ordered, so addJunkItems creates rows in the order items were put into each set.
     */
    val residualItems = LinkedHashSet<ScanFileData>()
    val adItems = LinkedHashSet<ScanFileData>()
    val apkItems = LinkedHashSet<ScanFileData>()
    val cacheItems = LinkedHashSet<ScanFileData>()

    companion object {
        // Returns false at the first JunkItemView row whose item is null or unselected. Other
        // children are skipped, so an empty layout, or one with no item rows, yields true.
        fun areAllChildrenSelected(controller: JunkCleanController, layout: LinearLayout): Boolean {
            for (i in 0 until layout.childCount) {
                val child = layout.getChildAt(i)
                if (child is JunkItemView) {
                    val item = child.junkItem
                    if (item == null || !item.selected) {
                        return false
                    }
                }
            }
            return true
        }

        fun removeCleanedChildren(layout: LinearLayout) {
            // Walks backwards so a removal does not shift the indices still to visit. A forward
            // loop would skip the view after each removed one.
            for (i in layout.childCount - 1 downTo 0) {
                val child = layout.getChildAt(i)
                if (child is JunkItemView) {
                    val item = child.junkItem
                    if (item != null && item.deleted) {
                        layout.removeView(child)
                    }
                }
            }
        }
    }

    fun updateBottomBarVisibility() {
        binding.btnClean.visibility = if (selectedItems.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Returns at once on an empty selection. Otherwise it shows the selected total, runs
     * CleanJunkLambda on the IO dispatcher, then prunes rows and resets selection and labels
     * before calling function. If anything in the first block throws, it returns before any reset,
     * so the selection stays as it was.
     */
    suspend fun performClean(function: JunkCleanCallback?) {
        if (selectedItems.isEmpty()) {
            return
        }
        try {
            // This sum also counts items whose deleted flag is set, unlike updateSelectedSize.
            // Example: files of 1,000 and 2,048 bytes give 3,048.
            var selectedSize = 0L
            for (item in selectedItems) {
                selectedSize += item.fileSize
            }
            showTotalSize(selectedSize)

            // Clamped at zero, so a negative sum is shown as zero.
            val parts = FileUtils.formatSizeParts(selectedSize.coerceAtLeast(0))
            binding.valueOne.text = parts.first
            binding.subtitleThree.text = parts.second

            withContext(Dispatchers.IO) {
                val junkList = arrayListOf<JunkItemEntity>()

                for (item in selectedItems) {
                    // Items in the IMAGE category map to fileType 0, all others to 1.
                    val fileType = if (item.fileCategory == CateType.IMAGE) 0 else 1
                    junkList.add(
                        JunkItemEntity(
                            fileType = fileType,
                            fileName = item.fileName,
                            filePath = item.filePath,
                            size = item.fileSize
                        )
                    )
                }
                // The selected total goes to the lambda in a LongRef holder, together with this
                // controller.
                CleanJunkLambda(this@JunkCleanController, Ref.LongRef().also { it.element = selectedSize }).invoke()
            }
        } catch (e: Exception) {
            return
        }

        try {
            // Pruning and the category sizes run before selectedItems is cleared.
            // updateSelectedSize then sums an empty set and shows zero.
            resetSectionStyles()
            updateSectionSizes()
            selectedItems.clear()
            updateBottomBarVisibility()
            updateSelectedSize()
            function?.invoke()
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Appends one JunkItemView row per item not flagged deleted and sets the arrow to its
     * unexpanded image. The container is not cleared first, so calling this twice for the same set
     * adds duplicate rows.
     */
    fun addJunkItems(
        items: LinkedHashSet<ScanFileData>,
        arrowIcon: ImageView,
        container: LinearLayout,
        onCheckChanged: CategoryCheckLambda
    ) {
        arrowIcon.setImageResource(R.drawable.png_arrow_unexpand)
        for (junkItem in items) {
            if (junkItem.deleted) {
                continue
            }
            val itemView = JunkItemView(activity, null, 0)
            val itemRoot = LayoutInflater.from(activity).inflate(R.layout.layout_junk_item, itemView, false)
            itemView.addView(itemRoot)
            // Each lookup throws NullPointerException naming the missing id, so an inflated layout
            // lacking one of the three views fails here.
            val checkBox = itemRoot.findViewById<ImageView>(R.id.iv_junk_select)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemRoot.resources.getResourceName(R.id.iv_junk_select)
                )
            val titleText = itemRoot.findViewById<TextView>(R.id.tv_junk_name)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemRoot.resources.getResourceName(R.id.tv_junk_name)
                )
            val sizeText = itemRoot.findViewById<TextView>(R.id.tv_junk_size)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemRoot.resources.getResourceName(R.id.tv_junk_size)
                )
            itemView.binding = ItemRowBinding(itemRoot as ConstraintLayout, checkBox, titleText, sizeText, 1)

            val fileName = junkItem.fileName
            titleText.text = fileName

            // Divides by 1024 until the value is under 1024 or the unit is TB. Example: 1,572,864
            // bytes becomes 1536 KB, then 1.5 MB, shown as "1.50 MB". format uses the default
            // locale, so the decimal separator can vary.
            var size = junkItem.fileSize.toDouble()
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            var unitIndex = 0
            // The unitIndex bound keeps sizes of 1024 TB and more in TB, for example "2048.00 TB".
            while (size >= 1024 && unitIndex < units.size - 1) {
                size /= 1024
                unitIndex++
            }
            sizeText.text = "%.2f %s".format(size, units[unitIndex])

            itemView.junkItem = junkItem
            // The row's check state starts from the item's own flag, so items selected earlier
            // appear checked.
            itemView.setSelectedState(junkItem.selected)
            itemView.setOnClickListener(JunkItemClickListener(0, itemView, this, junkItem, onCheckChanged))
            // Detaches the row from any parent first, since addView throws for a view that already
            // has one.
            val parent = itemView.parent as? ViewGroup
            parent?.removeView(itemView)
            container.addView(itemView)
        }
    }

    /**
     * Recomputes each category label from its items not flagged deleted, using the same 1024-step
     * units and format as the rows. An empty or fully deleted category shows zero bytes.
     */
    fun updateSectionSizes() {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        var residualSize = 0L
        for (item in residualItems) {
            if (!item.deleted) {
                residualSize += item.fileSize
            }
        }
        var size = residualSize.toDouble()
        var unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        binding.tvResidualSize.text = "%.2f %s".format(size, units[unitIndex])

        var adSize = 0L
        for (item in adItems) {
            if (!item.deleted) {
                adSize += item.fileSize
            }
        }
        size = adSize.toDouble()
        unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        binding.tvAdSize.text = "%.2f %s".format(size, units[unitIndex])

        var apkSize = 0L
        for (item in apkItems) {
            if (!item.deleted) {
                apkSize += item.fileSize
            }
        }
        size = apkSize.toDouble()
        unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        binding.tvApkSize.text = "%.2f %s".format(size, units[unitIndex])

        var cacheSize = 0L
        for (item in cacheItems) {
            if (!item.deleted) {
                cacheSize += item.fileSize
            }
        }
        size = cacheSize.toDouble()
        unitIndex = 0
        while (size >= 1024 && unitIndex < units.size - 1) {
            size /= 1024
            unitIndex++
        }
        binding.tvCacheSize.text = "%.2f %s".format(size, units[unitIndex])
    }

    /** Scans external storage for files; the scanning state lasts until the results are sorted. */
    fun startScan(callback: ScanCallback) {
        (activity as JunkCleanActivity).isScanning.value = true
        // Starts from the external storage root given by StoragePathLambda and reports results
        // through callback.
        CleanerEngine(StoragePathLambda.externalRootProvider()).apply {
            fileFilter = FilenameFilter { file, _ -> file.isFile }
            setScanFileListener(callback)
            startScan()
        }
    }

    /** Shows the sorted results: each category's size and the total. */
    fun onScanFinished() {
        // Adding to the set ignores items already present, so a repeated finish does not grow
        // allItems. An item held in two categories counts once in the total but once in each
        // category label.
        allItems.addAll(residualItems + adItems + apkItems + cacheItems)
        updateSectionSizes()
        // This total includes items flagged deleted, unlike the category labels.
        showTotalSize(allItems.sumOf { it.fileSize })
        updateSelectedSize()
        updateBottomBarVisibility()
    }

    fun resetSectionStyles() {
        // Removes rows whose item is flagged deleted, then greys every category size and resets
        // each category checkbox to its unselected image.
        removeCleanedChildren(binding.containerChildResidual)
        removeCleanedChildren(binding.containerChildAd)
        removeCleanedChildren(binding.containerChildApk)
        removeCleanedChildren(binding.containerChildCache)

        val gray40 = activity.getColor(R.color.text_main_color_40)
        binding.tvResidualSize.setTextColor(gray40)
        binding.tvAdSize.setTextColor(activity.getColor(R.color.text_main_color_40))
        binding.tvApkSize.setTextColor(activity.getColor(R.color.text_main_color_40))
        binding.tvCacheSize.setTextColor(activity.getColor(R.color.text_main_color_40))

        binding.ivResidualSelect.setImageResource(R.drawable.icon_junk_unselect)
        binding.ivAdSelect.setImageResource(R.drawable.icon_junk_unselect)
        binding.ivApkSelect.setImageResource(R.drawable.icon_junk_unselect)
        binding.ivCacheSelect.setImageResource(R.drawable.icon_junk_unselect)
    }

    /**
     * Adds deltaSize to the running total and shows it split into two parts by
     * FileUtils.formatSizeParts. A negative delta lowers it.
     */
    fun addCleanedSize(deltaSize: Long) {
        accumulatedSize += deltaSize
        val parts = FileUtils.formatSizeParts(accumulatedSize)
        binding.hintTwo.text = parts.first
        binding.hintThree.text = parts.second
    }

    fun showTotalSize(totalSize: Long) {
        val parts = FileUtils.formatSizeParts(totalSize)
        binding.valueThree.text = parts.first
        binding.valueFour.text = parts.second
    }

    /**
     * Skips deleted items, so this figure can be lower than the sum performClean shows.
     */
    fun updateSelectedSize() {
        var sum = 0L
        for (item in selectedItems) {
            if (!item.deleted) {
                sum += item.fileSize
            }
        }
        val parts = FileUtils.formatSizeParts(sum)
        binding.valueSix.text = parts.first
        binding.hintOne.text = parts.second
    }

    /**
     * Updates every row's check image and every item's flag, then adds or removes the non-deleted
     * items in selectedItems. Rows are updated even when items is empty, but then the early return
     * skips the button and size refresh.
     */
    fun setAllSelected(selected: Boolean, items: LinkedHashSet<ScanFileData>, layout: LinearLayout) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is JunkItemView) {
                child.setSelectedState(selected)
            }
        }
        if (items.isEmpty()) {
            return
        }
        for (item in items) {
            item.selected = selected
        }
        if (selected) {
            // Deleted items have their flag changed above but are not added to or removed from
            // selectedItems here.
            selectedItems.addAll(items.filter { !it.deleted })
        } else {
            selectedItems.removeAll(items.filter { !it.deleted })
        }
        updateBottomBarVisibility()
        updateSelectedSize()
    }
}
