/*
 * Shows one category of photos or videos in a three-column grid and lets the user pick items to
 * delete. onCreate takes its items from the static mediaList, which it copies and empties. When
 * the big-video flag is set, it takes them from a fresh video scan on the IO dispatcher instead.
 * Clicks go to MediaCleanClickListener with modes 0 to 2. The header, select-all icon, delete bar
 * and empty view each have their own refresh method that reads adapter.currentItems,
 * selectedItems, allSelected and isDeleting, so callers change that state first and then call
 * them, as onItemsDeleted does.
 */
package com.example.clean.ui

import adapter.ItemAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import apk.list.MediaItemDelegate
import app.base.BaseActivity
import app.cleanup.FileUtils
import app.cleanup.MediaCleaner
import app.holder.TaggedHolder
import app.media.model.MediaData
import app.ui.binding.MediaCleanBinding
import app.ui.callback.SwitchLambda
import app.ui.handlers.MediaCleanClickListener
import com.duty.deviceclean.phonesto.R
import helper.ActivityHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** One category's photos or videos in a grid: select, then move to the recycle bin or delete. */
class MediaCleanActivity : BaseActivity() {
    lateinit var binding: MediaCleanBinding
    val adapter = ItemAdapter()
    /**
     * Read by updateSelectedSize for the delete bar's count and summed size. Being a set, it holds
     * each delegate at most once.
     */
    val selectedItems = HashSet<MediaItemDelegate>()
    /**
     * Runs on the main thread, and onDestroy cancels it, which also stops the big-video lookup if
     * it is still running.
     */
    val scope = MainScope()
    var allSelected = false
    var isPhoto = true
    var isDeleting = false

    companion object {
        /** The items handed over by CodecNavigator.openMediaClean; taken (and emptied) by onCreate. */
        val mediaList = ArrayList<MediaData>()

        /**
         * Rebuilds the screen after a delete from what the adapter still holds, and sets
         * allSelected before updateSelectAllIcon reads it. Example: three items left of 1,000,
         * 2,000 and 500 bytes show "3" and formatSize(3500). selectedItems is left as the caller
         * made it.
         */
        fun onItemsDeleted(activity: MediaCleanActivity) = with(activity) {
            val items = adapter.currentItems.map { (it as MediaItemDelegate).media }
            showHeader(items.size.toString(), FileUtils.formatSize(items.sumOf { it.size }))
            allSelected = isAllSelected()
            updateSelectAllIcon()
            updateSelectedSize()
            setListVisible(items.isNotEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MediaCleanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityHelper.adjustForStatusBar(this, binding.containerNavi, false)
        binding.recMedia.layoutManager = GridLayoutManager(this, 3)
        binding.recMedia.adapter = adapter
        TaggedHolder.forView(binding.btnDelete).apply {
            setCornerRadius(14f)
            setBackgroundColor(R.color.text_link_color)
        }
        // Without the bundle extra, every default applies: photo mode, an empty title, and a count
        // equal to the handed list's size.
        val extras = intent.getBundleExtra("bundle") ?: Bundle()
        isPhoto = extras.getBoolean("media_photo_type", true)
        binding.tvTitle.text = extras.getString("navi_title", "")
        binding.containerBack.setOnClickListener(MediaCleanClickListener(this, 0))
        binding.containerSelect.setOnClickListener(MediaCleanClickListener(this, 1))
        binding.btnDelete.setOnClickListener(MediaCleanClickListener(this, 2))
        updateSelectedSize()
        // Copying before clearing uses up the handover: this screen keeps its own copy, and a
        // later one finds the list empty.
        val handed = ArrayList(mediaList)
        mediaList.clear()
        if (extras.getBoolean("media_big_video", false)) {
            // From the junk screen: the big videos are looked up here.
            scope.launch {
                val bigVideos = withContext(Dispatchers.IO) {
                    // Matches the category by the text_big_video string, so scanVideos must name
                    // it with the same resource. No match leaves bigVideos null, which shows an
                    // empty grid and a count of "0".
                    MediaCleaner.scanVideos(this@MediaCleanActivity).categoryMediaList
                        .firstOrNull { it.categoryName == getString(R.string.text_big_video) }
                }
                showMedia(bigVideos?.mediaList ?: ArrayList())
                showHeader("${bigVideos?.totalCount ?: 0}", bigVideos?.totalSize ?: FileUtils.formatSize(0))
            }
        } else {
            showMedia(handed)
            showHeader(extras.getString("media_count", "${handed.size}"), extras.getString("media_size", ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    fun showMedia(list: List<MediaData>) {
        // Clears the selected flag on the MediaData objects themselves, which the caller's list
        // shares. selectedItems is not changed here.
        list.forEach { it.selected = false }
        adapter.updateDataSet(list.map { MediaItemDelegate(this, it, SwitchLambda(this, 4)) }, false)
        setListVisible(list.isNotEmpty())
    }

    fun showHeader(count: String, size: String) {
        binding.tvCount.text = count
        binding.tvSize.text = size
    }

    fun setListVisible(visible: Boolean) {
        binding.recMedia.visibility = if (visible) View.VISIBLE else View.GONE
        binding.emptyData.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun isAllSelected(): Boolean {
        val items = adapter.currentItems
        // An empty grid counts as not all selected, so after everything is deleted the icon shows
        // unselected.
        return items.isNotEmpty() && items.all { (it as MediaItemDelegate).media.selected }
    }

    fun updateSelectAllIcon() {
        binding.ivSelect.setImageResource(if (allSelected) R.drawable.icon_media_all_select else R.drawable.icon_media_all_unselect)
    }

    /** The delete bar shows while something is selected and no delete is running. */
    fun updateSelectedSize() {
        // Example: two selected items of 1,048,576 bytes each give "2 SELECTED " followed by
        // formatSize(2097152). While isDeleting is true the bar is hidden, but the text is still
        // set.
        binding.deleteLayout.visibility = if (selectedItems.isNotEmpty() && !isDeleting) View.VISIBLE else View.GONE
        binding.tvSelectSize.text = String.format(
            "%s SELECTED %s", selectedItems.size.toString(), FileUtils.formatSize(selectedItems.sumOf { it.media.size })
        )
    }
}
