/*
 * Drives a swipe-to-clean card stack. items is the queue: items[0] is the cover card and items[1]
 * is the smaller preview. firstItem is set from items[0] by updateImages, so callers should call
 * updateImages after changing items. deleteCover launches a CleanFinishJob on the shared scope for
 * the current cover and does nothing while isLoadingPreview is set. rollback hands off to
 * PhotoDisplayTask, which reinserts the item and clears pendingItem and isLoadingPreview.
 * updateImages and updateTotalSize write their text through the listener's activity.
 */
package app.junk

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import holder.AppContextHolder
import app.media.model.MediaData
import app.ui.binding.ShortcutCleanBinding
import app.ui.handlers.CleanSizeLabel
import app.ui.handlers.ShortcutGuideLoader
import com.bumptech.glide.Glide
import com.example.clean.ui.ShortcutCleanActivity
import com.wyz.emlibrary.custom.RoundedImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PreviewController(val activity: Activity, binding: ShortcutCleanBinding, val scope: CoroutineScope) {

    var items: ArrayList<MediaData> = arrayListOf()
    var firstItem: MediaData? = null
    var listener: CleanSizeLabel? = null
    val maxTilt = 5f    // 卡片最大倾斜角度
    /**
     * This converts 125 dp to pixels. With density 3 the result is 375 px. Construction throws if
     * AppContextHolder.context has not been set.
     */
    val maxShift = 125f * (AppContextHolder.context ?: throw IllegalArgumentException("EMLibrary未初始化")).resources.displayMetrics.density     // 卡片向右偏移的最大位移
    var pendingItem: MediaData? = null // 待处理的项目
    /**
     * PhotoDisplayTask resets this flag to false when it finishes.
     */
    var isLoadingPreview = false // 是否在加载预览

    /** Loads the screenshot-like images, shows the one-time guide, then the first card. */
    suspend fun loadMedia() = ShortcutGuideLoader(activity as ShortcutCleanActivity).load()

    /** Rollback: puts the last kept item back, or restores the last deleted one from the bin. */
    suspend fun rollback(item: MediaData, cover: ImageView, photo: ImageView, context: Context) =
        PhotoDisplayTask(this, item, cover, photo, context)

    /**
     * 更新清理完成页的文本信息
     */
    fun updateTotalSize() {
        val fileCount = items.size
        // The count and the sum cover every queued item, not only the cover.
        val totalSize = items.sumOf { it.size }

        listener?.let { sizeLabel ->
            val format = run {
                val units = arrayOf("B", "KB", "MB", "GB", "TB")
                var index = 0
                var size = totalSize.toDouble()

                // The value is divided by 1024 until it drops below 1024 or TB is reached. For
                // example, 1,572,864 bytes becomes 1536, then 1.5, which gives "1.50 MB".
                while (size >= 1024 && index < units.size - 1) {
                    size /= 1024
                    index++
                }

                "%.2f %s".format(size, units[index])
            }

            // The summary goes straight into the activity's textFileInfo view instead of through
            // showCleanSize.
            val textFileInfo = sizeLabel.activity.binding.textFileInfo
            textFileInfo.text = "%d files, total %s".format(fileCount, format)
        }
    }

    /**
     * Left swipe: deletes the cover item.
     */
    fun deleteCover(
        card: ConstraintLayout,
        coverImage: RoundedImageView,
        photoImage: RoundedImageView,
        deleteView: ImageView,
        saveView: ImageView
    ) {
        if (isLoadingPreview) return
        // A swipe is ignored while a preview is loading or when no cover is set.
        val item = firstItem ?: return

        // 启动一个协程处理当前项
        scope.launch {
            // The job gets the item captured above, so a later change to firstItem does not change
            // what it handles.
            CleanFinishJob(
                this@PreviewController,
                item,
                coverImage,
                photoImage,
                card,
                deleteView,
                saveView
            ).run()
        }
    }

    /**
     * 清理完成页恢复默认状态
     */
    fun resetViews(card: View, deleteView: View, saveView: View) {
        // 将旋转角度和平移位移恢复为默认值
        if (maxTilt != 0f || maxShift != 0f) {
            // The card animates back to zero rotation and offset over 500 ms.
            card.animate().rotation(0f).translationX(0f).setDuration(500).start()
        }

        // Hides the delete hint
        deleteView.visibility = View.GONE
        // Hides the save hint
        saveView.visibility = View.GONE
    }

    /**
     * 加载清理完成页的缓存图片
     */
    fun updateImages(coverImage: ImageView, photoImage: ImageView) {

        // With nothing queued, firstItem is cleared so deleteCover returns early, the cover is
        // hidden and the size label is cleared.
        if (items.isEmpty()) {
            firstItem = null
            // 没有照片，就认为已经加载到尽头了
            listener?.let { sizeLabel ->
                ShortcutCleanActivity.updateCoverVisibility(sizeLabel.activity, false)
            }
            listener?.showCleanSize("")
            return
        }

        listener?.let { sizeLabel ->
            ShortcutCleanActivity.updateCoverVisibility(sizeLabel.activity, true)
        }

        // This local copy shadows the property, so the field is set explicitly through this.
        val firstItem = items[0]
        this.firstItem = firstItem

        when {
            // With one item left, fitCenter shows the whole image on the cover and the preview
            // stays hidden.
            items.size == 1 -> {
                // 队列中只剩1项，隐藏右边的预览
                photoImage.visibility = View.GONE

                // Using the application context ties the Glide request to the app's lifecycle
                // instead of the activity's.
                Glide.with(activity.applicationContext)
                    .load(firstItem.path)
                    .fitCenter()
                    .into(coverImage)

                listener?.let { sizeLabel ->
                    val format = run {
                        val units = arrayOf("B", "KB", "MB", "GB", "TB")
                        var index = 0
                        var size = firstItem.size.toDouble()

                        while (size >= 1024 && index < units.size - 1) {
                            size /= 1024
                            index++
                        }

                        "%.2f %s".format(size, units[index])
                    }

                    // The label shows only the cover item's size. updateTotalSize is what sums the
                    // whole queue.
                    sizeLabel.showCleanSize(format)
                }
            }

            else -> {
                // 展示缩略图
                photoImage.visibility = View.VISIBLE
                // With two or more items, only the first two are loaded. Both use centerCrop to
                // fill their views.
                val nextItem = items[1]

                Glide.with(activity.applicationContext)
                    .load(firstItem.path)
                    .centerCrop()
                    .into(coverImage)

                Glide.with(activity.applicationContext)
                    .load(nextItem.path)
                    .centerCrop()
                    .into(photoImage)

                listener?.let { sizeLabel ->
                    val format = run {
                        val units = arrayOf("B", "KB", "MB", "GB", "TB")
                        var index = 0
                        var size = firstItem.size.toDouble()

                        while (size >= 1024 && index < units.size - 1) {
                            size /= 1024
                            index++
                        }

                        "%.2f %s".format(size, units[index])
                    }
                    // The size is formatted the same way as in updateTotalSize, but for the cover
                    // item alone.
                    sizeLabel.showCleanSize(format)
                }
            }
        }
    }
}
