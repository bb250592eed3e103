/*
 * Runs a two-tab recycle bin screen that lists photos or videos kept in folders under the app's
 * private files directory. onCreate builds the grid and styles the buttons, then picks the
 * starting tab from the intent and calls loadFiles. loadFiles scans the folder, and showFiles and
 * showTotal turn the matching files into adapter items and a count-and-size summary. Click
 * handlers built with this activity read and change the shared fields allSelected, selectedItems
 * and inEditMode. The refreshTotals helper recomputes the summary, select-all icon and empty state
 * from whatever the adapter holds at that moment.
 */
package com.example.clean.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.duty.deviceclean.phonesto.R
import com.example.clean.MyApplication
import helper.ActivityHelper
import app.ui.handlers.RecycleBinClickListener
import app.ui.handlers.TabSelectListener
import app.holder.TaggedHolder
import shape.GradientShape
import apk.list.MediaItemDelegate as MediaItem
import app.media.model.MediaData
import app.ui.callback.SwitchLambda
import util.PathUtils
import adapter.ItemAdapter
import org.greenrobot.eventbus.EventBus
import app.ui.binding.RecycleBinBinding
import app.event.ExitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.io.File

class RecycleBinActivity : AppCompatActivity() {
    lateinit var binding: RecycleBinBinding

    /**
     * Cached select-all state; refreshTotals resets it from isAllSelected and redraws the icon
     * only when the value changes.
     */
    var allSelected = false

    val adapter = ItemAdapter()

    /**
     * Holds the folder name of the shown tab, "photo" or "video", as set in onCreate.
     */
    var currentTab: String = "photo"

    /**
     * Items summed by updateSelectedSize for the bottom bar's count and size.
     */
    val selectedItems = HashSet<MediaItem>()

    /**
     * Cancelled in onDestroy, so any work launched in it stops with the activity.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * While true, updateSelectedSize hides the bottom bar whatever is selected.
     */
    var inEditMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with a null parent, then attached by setContentView on the next line.
        binding = RecycleBinBinding.bind(layoutInflater.inflate(R.layout.activity_recycle_bin, null, false))
        setContentView(binding.root)
        ActivityHelper.setupToolbar(this, binding.naviContainer, false)
        binding.recMedia.setHasFixedSize(true)
        binding.recMedia.adapter = adapter
        binding.recMedia.layoutManager = GridLayoutManager(this, 3)
        TaggedHolder.forView(binding.containerBottomClean).setBackgroundColor(R.color.white)
        TaggedHolder.forView(binding.btnDelete).apply {
            setCornerRadius(14f)
            // Give the delete button a copy of its background shape filled with a single solid color
            if (view != null) {
                val shape = ActivityHelper.toGradientShape(background as Drawable?).clone() as GradientShape
                val deleteColor = Color.parseColor("#F6522D")
                val colors = shape.colors
                if (colors.size != 1 || colors[0] != deleteColor) {
                    shape.colors = intArrayOf(deleteColor)
                }
                background = shape
                (view as View).setBackgroundDrawable(shape)
            }
        }
        TaggedHolder.forView(binding.btnRecover).apply {
            setCornerRadius(14f)
            setBackgroundColor(R.color.text_link_color)
        }
        // A missing intent or extra both give tab 0.
        val index = intent?.getIntExtra("select_tab_index", 0) ?: 0
        val tabs = arrayOf(
            Pair(binding.labelPhoto, "photo"),
            Pair(binding.labelVideo, "video")
        )
        // Any index of 2 or more falls back to the photo tab.
        val safeIndex = if (index > 1) DEFAULT_TAB_INDEX else index
        // Every label gets a listener that holds the full tab array.
        tabs.forEachIndexed { _, tabPair ->
            tabPair.first.setOnClickListener(TabSelectListener(this, tabPair, tabs, 1))
        }
        // The chosen tab's name is both stored as currentTab and used as the folder to load, so
        // the two stay in step.
        currentTab = (tabs[safeIndex]).second
        (tabs[safeIndex]).first.setLabelSelected(true)
        loadFiles((tabs[safeIndex]).second)

        binding.containerBack.setOnClickListener(RecycleBinClickListener(this, 0))
        binding.containerSelect.setOnClickListener(RecycleBinClickListener(this, 1))
        binding.btnDelete.setOnClickListener(RecycleBinClickListener(this, 2))
        binding.btnRecover.setOnClickListener(RecycleBinClickListener(this, 3))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /**
     * Only "photo" and "video" do anything; any other name leaves the list and totals as they
     * were.
     */
    fun loadFiles(folder: String) {
        when {
            folder == "photo" -> {
                val fileDatas = ArrayList<MediaData>()
                val privateDir = File(
                    PathUtils.join(
                        MyApplication.context().filesDir?.path,
                        File.separator,
                        "photo"
                    )
                )
                // Creating the folder on first use lets listFiles return an empty array rather
                // than fail on a missing path.
                if (!privateDir.exists()) {
                    privateDir.mkdirs()
                }
                // Extensions are matched without regard to case, so "IMG.JPG" is listed and
                // "notes.txt" is skipped; a null from listFiles lists nothing.
                privateDir.listFiles()?.forEach { file ->
                    if (file.name.endsWith(".jpg", true) ||
                        file.name.endsWith(".jpeg", true) ||
                        file.name.endsWith(".png", true)
                    ) {
                        val mediaData = MediaData(
                            "picture",
                            file.name,
                            "",
                            file.path,
                            file.length(),
                            false
                        )

                        fileDatas.add(mediaData)
                    }
                }
                fileDatas.forEach { fileData -> fileData.displayName }
                // showFiles fills the grid first, then showTotal writes the summary for the same
                // list.
                showFiles(fileDatas)
                showTotal(fileDatas)
            }

            folder == "video" -> {
                val fileDatas = ArrayList<MediaData>()
                val privateDir = File(
                    PathUtils.join(
                        MyApplication.context().filesDir?.path,
                        File.separator,
                        "video"
                    )
                )
                if (!privateDir.exists()) {
                    privateDir.mkdirs()
                }
                // Same scan as the photo branch, but with video extensions and the "video" type.
                privateDir.listFiles()?.forEach { file ->
                    if (file.name.endsWith(".mp4", true) ||
                        file.name.endsWith(".avi", true) ||
                        file.name.endsWith(".mov", true) ||
                        file.name.endsWith(".flv", true) ||
                        file.name.endsWith(".wmv", true) ||
                        file.name.endsWith(".mkv", true) ||
                        file.name.endsWith(".webm", true)
                    ) {
                        val mediaData = MediaData(
                            "video",
                            file.name,
                            "",
                            file.path,
                            file.length(),
                            false
                        )

                        fileDatas.add(mediaData)
                    }
                }
                fileDatas.forEach { fileData -> fileData.displayName }
                showFiles(fileDatas)
                showTotal(fileDatas)
            }
        }
    }

    /**
     * Each file is wrapped in an adapter item that carries this activity and a SwitchLambda
     * callback.
     */
    fun showFiles(fileDatas: ArrayList<MediaData>) {
        // An empty folder empties the adapter and shows the empty-state view.
        if (fileDatas.isEmpty()) {
            adapter.clear()
            setListVisible(false)
            return
        }
        setListVisible(true)
        val fileList = ArrayList<MediaItem>()
        fileDatas.forEach {
            fileList.add(
                MediaItem(this, it, SwitchLambda(this, 5))
            )
        }
        adapter.setItems(fileList, true)
    }

    /**
     * Sums the byte sizes; three files of 1024 bytes each give "3 TOTAL 3.00 KB".
     */
    fun showTotal(fileDatas: ArrayList<MediaData>) {
        var totalSize = 0L
        fileDatas.forEachIndexed { i, fileData -> totalSize += fileData.size }
        binding.tvTotalSize.text = String.format(
            "%s TOTAL %s",
            fileDatas.size.toString(),
            totalSize.toFileSize()
        )
    }

    fun updateSelectAllIcon() {
        binding.ivSelect.setImageResource(
            if (allSelected) R.drawable.icon_media_all_select
            else R.drawable.icon_media_all_unselect
        )
    }

    /**
     * For example, two selected items of 1536 and 512 bytes show the bar with "2 SELECTED 2.00
     * KB"; with nothing selected the bar is hidden.
     */
    fun updateSelectedSize() {
        if (inEditMode) {
            binding.containerBottomClean.visibility = GONE
            return
        }
        binding.containerBottomClean.visibility = if (selectedItems.size > 0) VISIBLE else GONE
        var selectedSize = 0L
        selectedItems.forEach { item -> selectedSize += item.media.size }
        binding.tvSelectSize.text = String.format(
            "%s SELECTED %s",
            selectedItems.size.toString(),
            selectedSize.toFileSize()
        )
    }

    /**
     * An empty adapter counts as not all selected, so an empty list never shows the all-selected
     * icon.
     */
    fun isAllSelected(): Boolean {
        val items = adapter.items as List<MediaItem>
        if (items.isEmpty()) return false
        return items.all { it.media.selected }
    }

    /**
     * The list and the empty-state view are always set to opposite visibility.
     */
    fun setListVisible(visible: Boolean) {
        binding.recMedia.visibility = if (visible) VISIBLE else GONE
        binding.emptyData.visibility = if (visible) GONE else VISIBLE
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0

        @JvmStatic
        fun refreshTotals(activity: RecycleBinActivity) {
            val items = activity.adapter.items as List<MediaItem>
            activity.showTotal(ArrayList(items.map { it.media }))
            val currentAllSelected = activity.isAllSelected()
            if (activity.allSelected != currentAllSelected) {
                activity.allSelected = currentAllSelected
                activity.updateSelectAllIcon()
            }
            activity.setListVisible(activity.adapter.items.size != 0)
            EventBus.getDefault().post(ExitEvent())
        }
    }
}

// Formats a byte count with two decimals and a unit from B up to TB
private fun Long.toFileSize(): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var size = toDouble()
    var unitIndex = 0
    // The cap at index 4 keeps values in TB once past it, so 2048 TB prints as "2048.00 TB"; 1023
    // stays "1023.00 B" and 1536 becomes "1.50 KB".
    while (size >= 1024.0 && unitIndex < 4) {
        size /= 1024
        unitIndex++
    }
    // String.format uses the default locale, so the decimal separator can differ by device.
    return String.format("%.2f %s", size, units[unitIndex])
}
