/*
 * Runs the APK manager screen's callbacks, picking the behaviour from caseIndex, which is fixed at
 * construction. Cases 0 and 1 take a single ApkInfo. Case 2 takes a list delegate whose checkbox
 * changed, and case 3 and every other value take a batch of ApkInfo. Case 0 shows a bottom details
 * dialog, case 1 opens the system uninstall screen, case 2 keeps the activity's selection and
 * select-all state in step, and the batch cases append to the uninstall or install list. All state
 * read or changed lives on the activity, and several branches touch its views, so calls belong on
 * the UI thread.
 */
package app.ui.handlers

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import apk.list.ApkItemDelegate
import app.cleanup.FileUtils
import app.dialog.ApkInfoDialog
import app.media.model.ApkInfo
import app.ui.binding.MultiLayoutBinding
import com.applovin.mediation.nativeAds.DismissOnClick
import com.duty.deviceclean.phonesto.R
import com.example.clean.ui.ApkManagerActivity
import com.wyz.emlibrary.custom.RoundedImageView
import app.holder.TaggedHolder
import kotlin.jvm.internal.Lambda
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.f_2

/**
 * caseIndex picks the branch in invoke, and for ApkInfo items it also chooses between the details
 * dialog (0) and uninstall (any other value) inside handleApkItem.
 */
class ApkManagerLambda(
    val activity: ApkManagerActivity,
    val caseIndex: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Always returns Unit. p1 is cast to the type its branch expects, so passing the wrong kind of
     * value throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> handleApkItem(p1 as ApkInfo)
            1 -> handleApkItem(p1 as ApkInfo)
            2 -> {
                val item = p1 as ApkItemDelegate
                // The delegate's ApkInfo already carries its new checked state. The selection is
                // brought to match that flag rather than toggled here.
                val selected = item.apkInfo.selected
                val selection = activity.selectedApks
                if (selected) {
                    selection.add(item)
                } else {
                    selection.remove(item)
                }
                activity.updateUninstallButton()
                // Select-all is recomputed after every change, but the icon is redrawn only when
                // the flag flips. For example, checking the last unchecked item turns false into
                // true and redraws it, while checking any earlier item leaves it alone.
                val allSelected = activity.isAllSelected()
                if (activity.selectAll != allSelected) {
                    activity.selectAll = allSelected
                    activity.updateSelectAllIcon()
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as ArrayList<ApkInfo>
                // The batch is always appended, whatever tab is open. Totals and items are
                // re-rendered only when the uninstall tab is the visible one.
                activity.uninstallList.addAll(list)
                if (activity.currentTab == "uninstall") {
                    val uninstallList = activity.uninstallList
                    activity.showTotalSize(uninstallList)
                    activity.showApkItems(uninstallList)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as ArrayList<ApkInfo>
                // Every caseIndex other than 0 to 3, including negative values, feeds the install
                // list. It is redrawn only while the install tab is showing.
                activity.installList.addAll(list)
                if (activity.currentTab == "install") {
                    val installList = activity.installList
                    activity.showTotalSize(installList)
                    activity.showApkItems(installList)
                }
            }
        }
        return Unit
    }

    /**
     * Only caseIndex 0 shows details. Any other index, which from invoke means case 1, launches
     * uninstall and returns early.
     */
    fun handleApkItem(apkInfo: ApkInfo) {
        if (caseIndex != 0) {
            // Opens the system uninstall screen for the package
            val controller = activity.apkManagerController
            val packageName = apkInfo.packageName
            val uri = Uri.fromParts("package", packageName, null)
            val intent = Intent(Intent.ACTION_DELETE, uri)
            // NEW_TASK lets the controller's context start the uninstall screen even when that
            // context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            controller.context.startActivity(intent)
            return
        }
        val dialog = ApkInfoDialog(activity)
        // A transparent window background lets the rounded corners applied to the layout after
        // show() be seen.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val rootView = LayoutInflater.from(dialog.context).inflate(R.layout.layout_apk_info_dialog, null, false)
        // missingId is set to each view's id just before it is looked up. If any lookup returns
        // null, the error below names exactly that view. For example, a null tv_data reports
        // tv_data, not btn_confirm.
        var missingId = R.id.btn_confirm
        val btnConfirm = f_2.findChildViewById(R.id.btn_confirm, rootView) as TextView?
        if (btnConfirm != null) {
            missingId = R.id.iv_app_icon
            val ivAppIcon = f_2.findChildViewById(R.id.iv_app_icon, rootView) as RoundedImageView?
            if (ivAppIcon != null) {
                missingId = R.id.tv_app_name
                val tvAppName = f_2.findChildViewById(R.id.tv_app_name, rootView) as TextView?
                if (tvAppName != null) {
                    missingId = R.id.tv_data
                    val tvData = f_2.findChildViewById(R.id.tv_data, rootView) as TextView?
                    if (tvData != null) {
                        missingId = R.id.tv_location
                        val tvLocation = f_2.findChildViewById(R.id.tv_location, rootView) as TextView?
                        if (tvLocation != null) {
                            missingId = R.id.tv_size
                            val tvSize = f_2.findChildViewById(R.id.tv_size, rootView) as TextView?
                            if (tvSize != null) {
                                missingId = R.id.tv_version
                                val tvVersion = f_2.findChildViewById(R.id.tv_version, rootView) as TextView?
                                if (tvVersion != null) {
                                    // The root must be a LinearLayout; any other root type makes
                                    // this cast throw.
                                    val layout = rootView as LinearLayout
                                    MultiLayoutBinding(layout, btnConfirm, ivAppIcon, tvAppName, tvData, tvLocation, tvSize, tvVersion)
                                    dialog.setContentView(layout)
                                    dialog.setCancelable(true)
                                    // The confirm button's listener is given the dialog, and the
                                    // dialog is also cancelable by back press or outside touch.
                                    btnConfirm.setOnClickListener(DismissOnClick(dialog, 3))
                                    val window = dialog.window
                                    // The window spans the full width, wraps its content height
                                    // and sits at the bottom of the screen.
                                    if (window != null) {
                                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        window.setGravity(Gravity.BOTTOM)
                                    }
                                    dialog.show()
                                    val taggedHolder = TaggedHolder.forView(layout)
                                    // The layout gets four radii: 26 for the first two and 0 for
                                    // the last two. The button gets a single 14 radius.
                                    taggedHolder.setCornerRadii(floatArrayOf(26.0f, 26.0f, 0.0f, 0.0f))
                                    taggedHolder.setBackgroundColor(R.color.white)
                                    val taggedHolder2 = TaggedHolder.forView(btnConfirm)
                                    taggedHolder2.setCornerRadius(14.0f)
                                    taggedHolder2.setBackgroundColor(R.color.text_link_color)
                                    val iconDrawable = apkInfo.iconDrawable
                                    // Glide loads the stored icon drawable, center-crops it and
                                    // cross-fades it into the icon view.
                                    val typedRequest = Glide.with(dialog.context).load(iconDrawable)
                                    val options = RequestOptions().transform(CenterCrop())
                                    typedRequest.apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(ivAppIcon)
                                    tvAppName.text = apkInfo.displayName
                                    // Each detail line is built as "Label: value" and then styled.
                                    // For example, versionName "1.2" becomes "Version: 1.2" before
                                    // styleText runs.
                                    val sizeText = "Size: %s".format(FileUtils.formatSize(apkInfo.apkSize))
                                    tvSize.text = ApkInfoDialog.styleText(sizeText)
                                    val versionText = "Version: %s".format(apkInfo.versionName)
                                    tvVersion.text = ApkInfoDialog.styleText(versionText)
                                    val dateText = "Date: %s".format(FileUtils.formatDate(apkInfo.downloadTimestamp))
                                    tvData.text = ApkInfoDialog.styleText(dateText)
                                    val locationText = "Location: %s".format(apkInfo.filePath)
                                    tvLocation.text = ApkInfoDialog.styleText(locationText)
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. The resource name of that id is thrown
        // as a NullPointerException.
        val missing = "Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId))
        throw NullPointerException(missing)
    }
}
