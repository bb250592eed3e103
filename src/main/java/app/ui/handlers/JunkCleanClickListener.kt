/*
 * Handles clicks on JunkCleanActivity by dispatching on an action id fixed when the listener is
 * built, so one class serves many views. Ids 0, 1 and 9 close the screen, 2 opens a confirm
 * dialog, 3 checks for Wi-Fi before opening the Wi-Fi screen, and 4 to 8 open other screens and
 * then close this one. The remaining ids toggle selection or expansion of four junk sections
 * (residual, ad, APK, cache) through activity.mJunkCleanController. Those handlers share the
 * controller's selected flags and the expand tags stored on each section layout, which must
 * already hold a Boolean before the first click.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.duty.deviceclean.phonesto.R
import app.media.codec.CodecNavigator
import com.example.clean.ui.JunkCleanActivity
import com.example.clean.ui.MediaCleanActivity
import com.example.clean.ui.WifiStatusActivity
import app.dialog.JunkConfirmDialog
import app.junk.CategoryCheckLambda

/**
 * The activity and id are captured once, so a view's behaviour cannot change after its listener is
 * attached.
 */
class JunkCleanClickListener(
    private val activity: JunkCleanActivity,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; every result comes from actionId, and any id outside 0 to 16,
     * such as 17 or -1, takes the cache-expand branch.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> activity.finish()

            1 -> activity.finish()

            2 -> {
                JunkConfirmDialog.show(activity).apply {
                    // The listener is assigned after show returns, on the dialog object that show
                    // hands back.
                    listener = JunkConfirmDialogHost(activity)
                }
            }

            3 -> {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                // This is null when there is no active network, so having no network and having a
                // non-Wi-Fi network both lead to the toast.
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    // Example: on mobile data only, hasTransport(TRANSPORT_WIFI) is false and this
                    // line is skipped.
                    WifiStatusActivity.navigator.openActivityForMode(activity)
                } else {
                    Toast.makeText(activity, activity.getString(R.string.text_no_available_wifi), Toast.LENGTH_SHORT).show()
                }
            }

            4 -> {
                // This branch and the next differ only in the number given to CodecNavigator; both
                // close this screen afterwards.
                CodecNavigator(10).openActivityForMode(activity)
                activity.finish()
            }

            5 -> {
                CodecNavigator(17).openActivityForMode(activity)
                activity.finish()
            }

            6 -> {
                // This branch and the next differ only in the Boolean passed to
                // openMediasCategory.
                CodecNavigator.openMediasCategory(activity, true)
                activity.finish()
            }

            7 -> {
                CodecNavigator.openMediasCategory(activity, false)
                activity.finish()
            }

            8 -> {
                val intent = Intent(activity, MediaCleanActivity::class.java)
                val bundle = Bundle()
                bundle.putBoolean("media_photo_type", false)
                bundle.putString("navi_title", activity.getString(R.string.big_video_clean))
                bundle.putBoolean("media_big_video", true)
                // The three extras are nested in one Bundle stored under the key "bundle", so they
                // sit one level below the intent's own extras.
                intent.putExtra("bundle", bundle)
                activity.startActivity(intent)
                // Finishing after starting removes this screen from the back stack, so back from
                // the media screen does not return here.
                activity.finish()
            }

            9 -> activity.finish()

            10 -> {
                val controller = activity.mJunkCleanController
                // The flag is flipped first because the icon, text colour and children below all
                // read the new value; example: false becomes true, giving the select icon, link
                // colour and setAllSelected(true, ...).
                controller.residualSelected = !controller.residualSelected
                controller.binding.ivResidualSelect.setImageResource(if (controller.residualSelected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect)
                val color = controller.activity.getColor(if (controller.residualSelected) R.color.text_link_color else R.color.text_main_color_40)
                controller.binding.tvResidual.setTextColor(color)
                // Receives the new flag together with this section's items and child container.
                controller.setAllSelected(controller.residualSelected, controller.residualItems, controller.binding.containerChildResidual)
            }

            11 -> {
                val controller = activity.mJunkCleanController
                // The tag tells whether the section is currently expanded
                val expanded = controller.binding.layoutResidual.getTag(R.id.key_expand_residual) as Boolean
                // The tag is flipped before the views change, so the next click sees the opposite
                // state.
                controller.binding.layoutResidual.setTag(R.id.key_expand_residual, !expanded)
                if (expanded) {
                    controller.binding.ivResidualArrow.setImageResource(R.drawable.png_arrow_expand)
                    // Collapsing resets the arrow and drops the child rows; expanding rebuilds
                    // them from residualItems through addJunkItems.
                    controller.binding.containerChildResidual.removeAllViews()
                } else {
                    // Each section gives CategoryCheckLambda its own number: residual 3, ad 0, APK
                    // 1, cache 2.
                    controller.addJunkItems(controller.residualItems, controller.binding.ivResidualArrow, controller.binding.containerChildResidual, CategoryCheckLambda(controller, 3))
                }
            }

            12 -> {
                val controller = activity.mJunkCleanController
                // Same toggle as the residual branch, applied to adSelected and the ad views.
                controller.adSelected = !controller.adSelected
                controller.binding.ivAdSelect.setImageResource(if (controller.adSelected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect)
                val color = controller.activity.getColor(if (controller.adSelected) R.color.text_link_color else R.color.text_main_color_40)
                controller.binding.tvAd.setTextColor(color)
                controller.setAllSelected(controller.adSelected, controller.adItems, controller.binding.containerChildAd)
            }

            13 -> {
                val controller = activity.mJunkCleanController
                // Same expand and collapse as the residual branch, using the key_expand_ad_junk
                // tag.
                val expanded = controller.binding.layoutAd.getTag(R.id.key_expand_ad_junk) as Boolean
                controller.binding.layoutAd.setTag(R.id.key_expand_ad_junk, !expanded)
                if (expanded) {
                    controller.binding.ivAdArrow.setImageResource(R.drawable.png_arrow_expand)
                    controller.binding.containerChildAd.removeAllViews()
                } else {
                    controller.addJunkItems(controller.adItems, controller.binding.ivAdArrow, controller.binding.containerChildAd, CategoryCheckLambda(controller, 0))
                }
            }

            14 -> {
                val controller = activity.mJunkCleanController
                // Same toggle as the residual branch, applied to apkSelected and the APK views.
                controller.apkSelected = !controller.apkSelected
                controller.binding.ivApkSelect.setImageResource(if (controller.apkSelected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect)
                val color = controller.activity.getColor(if (controller.apkSelected) R.color.text_link_color else R.color.text_main_color_40)
                controller.binding.tvApk.setTextColor(color)
                controller.setAllSelected(controller.apkSelected, controller.apkItems, controller.binding.containerChildApk)
            }

            15 -> {
                val controller = activity.mJunkCleanController
                // Same expand and collapse as the residual branch, using the key_expand_apk_file
                // tag.
                val expanded = controller.binding.layoutApk.getTag(R.id.key_expand_apk_file) as Boolean
                controller.binding.layoutApk.setTag(R.id.key_expand_apk_file, !expanded)
                if (expanded) {
                    controller.binding.ivApkArrow.setImageResource(R.drawable.png_arrow_expand)
                    controller.binding.containerChildApk.removeAllViews()
                } else {
                    controller.addJunkItems(controller.apkItems, controller.binding.ivApkArrow, controller.binding.containerChildApk, CategoryCheckLambda(controller, 1))
                }
            }

            16 -> {
                val controller = activity.mJunkCleanController
                // Same toggle as the residual branch, applied to cacheSelected and the cache
                // views.
                controller.cacheSelected = !controller.cacheSelected
                controller.binding.ivCacheSelect.setImageResource(if (controller.cacheSelected) R.drawable.icon_junk_select else R.drawable.icon_junk_unselect)
                val color = controller.activity.getColor(if (controller.cacheSelected) R.color.text_link_color else R.color.text_main_color_40)
                controller.binding.tvCache.setTextColor(color)
                controller.setAllSelected(controller.cacheSelected, controller.cacheItems, controller.binding.containerChildCache)
            }

            else -> {
                // Reached by id 17 and by every other id not matched above, so it also handles
                // unexpected ids.
                val controller = activity.mJunkCleanController
                // As with the other sections, the key_expand_cache_file tag must already hold a
                // Boolean, or this cast throws.
                val expanded = controller.binding.layoutCache.getTag(R.id.key_expand_cache_file) as Boolean
                controller.binding.layoutCache.setTag(R.id.key_expand_cache_file, !expanded)
                if (expanded) {
                    controller.binding.ivCacheArrow.setImageResource(R.drawable.png_arrow_expand)
                    controller.binding.containerChildCache.removeAllViews()
                } else {
                    controller.addJunkItems(controller.cacheItems, controller.binding.ivCacheArrow, controller.binding.containerChildCache, CategoryCheckLambda(controller, 2))
                }
            }
        }
    }
}
