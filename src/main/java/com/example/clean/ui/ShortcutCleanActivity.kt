/*
 * Shows media items as a swipeable cover card. A drag tilts and shifts the card, and a release at
 * full tilt either deletes the item through the controller (left) or keeps it (right), storing a
 * copy in pendingItem for rollback. onCreate builds the binding, gives a PreviewController the
 * shared MainScope and the size label as its listener, and starts loading media. Touch handling
 * measures each drag from touchStartX. The binding must be set before a touch or
 * updateCoverVisibility runs, and onDestroy cancels the coroutines launched in the scope.
 */
package com.example.clean.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import app.base.BaseActivity
import com.duty.deviceclean.phonesto.R
import app.ui.binding.ShortcutCleanBinding
import app.event.ExitEvent
import app.ui.handlers.CleanSizeLabel
import app.ui.handlers.ShortcutCleanClickListener
import app.holder.TaggedHolder
import app.junk.PreviewController
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.abs
import app.media.model.MediaData
import helper.ActivityHelper
import org.greenrobot.eventbus.EventBus

/**
 * （删除&保留）快捷清理页
 */
class ShortcutCleanActivity : BaseActivity() {

    lateinit var binding: ShortcutCleanBinding
    lateinit var controller: PreviewController
    /**
     * The controller also receives this scope, so cancelling it in onDestroy stops its work along
     * with loadMedia.
     */
    private val scope = MainScope()
    /**
     * Built with the activity at field initialisation and installed as controller.listener, which
     * is how the release code reaches setRollbackEnabled through listener.activity.
     */
    private val sizeLabel = CleanSizeLabel(this)
    /**
     * Set on ACTION_DOWN, and every ACTION_MOVE measures its offset from it.
     */
    private var touchStartX = 0f

    companion object {
        /**
         * Shows exactly one of the two views: true shows containerMiddle and hides emptyData, and
         * false does the reverse.
         */
        fun updateCoverVisibility(activity: ShortcutCleanActivity, visible: Boolean) {
            activity.binding.containerMiddle.visibility = if (visible) View.VISIBLE else View.GONE
            activity.binding.emptyData.visibility = if (!visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Keeps clickability and icon in step, so a disabled rollback also looks disabled.
     */
    fun setRollbackEnabled(enabled: Boolean) = with(binding) {
        containerRollback.isClickable = enabled
        ivRollback.setImageResource(if (enabled) R.drawable.icon_rollback else R.drawable.icon_unrollback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShortcutCleanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ActivityHelper.adjustForStatusBar(this, binding.containerNavi, false)

        controller = PreviewController(this, binding, scope)
        controller.listener = sizeLabel

        TaggedHolder.forView(binding.btnDelete).apply {
            setCornerRadius(14f)
            setBackgroundColor(R.color.text_link_color)
        }

        // Loading runs on the main scope after the listener is set.
        scope.launch { controller.loadMedia() }
        // Each control gets its own listener instance, told apart only by the index passed with
        // the activity.
        binding.containerBack.setOnClickListener(ShortcutCleanClickListener(this, 0))
        binding.containerRollback.setOnClickListener(ShortcutCleanClickListener(this, 1))
        binding.btnDelete.setOnClickListener(ShortcutCleanClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ExitEvent is posted before finish, and returning true stops the default Back
            // handling from also running.
            EventBus.getDefault().post(ExitEvent())
            finish()
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                // Rollback stays disabled for the whole drag and is re-enabled on release only if
                // pendingItem is set.
                setRollbackEnabled(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // tilt and shift the card with the drag; show the delete/save hint at full tilt
                val ctrl = controller
                val card = binding.containerCover
                val ivDelete = binding.ivDelete
                val ivSave = binding.ivSave
                val dx = event.x - touchStartX
                // Full tilt is reached at 100 px of drag whatever maxTilt is: with maxTilt 15, dx
                // 50 gives 7.5, dx 100 gives 15, and dx 200 gives 30, which is clamped to 15.
                // Translation scales the same way with maxShift.
                val rotation = (dx * ctrl.maxTilt / 100).coerceIn(-ctrl.maxTilt, ctrl.maxTilt)
                card.translationX = (dx * ctrl.maxShift / 100).coerceIn(-ctrl.maxShift, ctrl.maxShift)
                card.rotation = rotation.coerceIn(-ctrl.maxTilt, ctrl.maxTilt)
                if (rotation > 0) {
                    ivSave.visibility = if (rotation >= ctrl.maxTilt) View.VISIBLE else View.GONE
                } else {
                    ivDelete.visibility = if (rotation <= -ctrl.maxTilt) View.VISIBLE else View.GONE
                }
            }
            MotionEvent.ACTION_UP -> {
                val ctrl = controller
                val card = binding.containerCover
                val cover = binding.ivCover
                val photo = binding.ivPhoto
                val ivDelete = binding.ivDelete
                val ivSave = binding.ivSave
                // The decision uses the rotation left by the last ACTION_MOVE, not the release
                // point.
                val rotation = card.rotation
                // Release below full tilt in either direction, or while a preview is loading, keeps
                // the current item.
                if (abs(rotation) < ctrl.maxTilt || ctrl.isLoadingPreview) {
                    // not tilted far enough: snap the card back
                    ctrl.resetViews(card, ivDelete, ivSave)
                    ctrl.listener?.activity?.setRollbackEnabled(ctrl.pendingItem != null)
                } else {
                    if (rotation <= -ctrl.maxTilt) {
                        ctrl.deleteCover(card, cover, photo, ivDelete, ivSave)
                    }
                    if (rotation >= ctrl.maxTilt && !ctrl.isLoadingPreview) {
                        // keep the current item and remember it for rollback
                        val first = ctrl.firstItem ?: return super.onTouchEvent(event).also { ctrl.resetViews(card, ivDelete, ivSave) }
                        // A field-by-field copy keeps the kept item available for rollback after
                        // it is removed from items.
                        ctrl.pendingItem = MediaData(first.type, first.displayName, first.uri, first.path, first.size, first.selected)
                        ctrl.firstItem?.let { ctrl.items.remove(it) }
                        // Refreshed after the removal so cover and photo show the next item, and
                        // then the total size is recomputed.
                        ctrl.updateImages(cover, photo)
                        ctrl.resetViews(card, ivDelete, ivSave)
                        ctrl.listener?.activity?.setRollbackEnabled(ctrl.pendingItem != null)
                        ctrl.updateTotalSize()
                    }
                }
            }
        }
        // Every path returns the base class result, so this handler never reports the event as
        // consumed itself.
        return super.onTouchEvent(event)
    }
}
