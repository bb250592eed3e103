/*
 * Binds one APK entry into a list row. The row shows an uninstall button for installed packages
 * and a selection icon for packages that are not installed. It restyles the button's border, loads
 * the icon through Glide with disk caching off, and formats the version and size. Row and
 * uninstall taps go through CallbackClickListener with the APK info. Taps on the select container
 * go through HolderClickListener, which toggles selection and passes this delegate on.
 */
package apk.list

import adapter.ItemAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.duty.deviceclean.phonesto.R
import app.ui.binding.ApkItemBinding
import delegates.AdapterDelegate
import holder.AppContextHolder
import app.ui.handlers.ApkManagerLambda
import helper.ActivityHelper
import app.holder.TaggedHolder
import app.media.model.ApkInfo
import com.bumptech.glide.request.RequestOptions
import shape.GradientShape

class ApkItemDelegate(
    val context: Context,
    val apkInfo: ApkInfo,
    val itemClickCallback: ApkManagerLambda,
    val uninstallCallback: ApkManagerLambda,
    val itemSelectCallback: ApkManagerLambda,
) : AdapterDelegate() {

    override fun getLayoutId(): Int = R.layout.layout_apk_item

    override fun createViewHolder(
        view: View,
        adapter: ItemAdapter
    ): RecyclerView.ViewHolder {
        return ApkViewHolder(
            ApkItemBinding.bind(view),
            adapter
        )
    }

    override fun bindViewHolder(adapter: ItemAdapter, holder: RecyclerView.ViewHolder) {
        // This cast holds only if the adapter hands back the holder made by createViewHolder; any
        // other holder type throws ClassCastException.
        val apkHolder = holder as ApkViewHolder

        val installedApk = apkInfo.isInstalled
        apkHolder.binding.btnUninstall.visibility = if (installedApk) {
            View.VISIBLE
        } else {
            View.GONE
        }
        apkHolder.binding.ivAppSelect.visibility = if (!installedApk) {
            View.VISIBLE
        } else {
            View.GONE
        }
        val uninstallHolder = TaggedHolder.forView(apkHolder.binding.btnUninstall)
        uninstallHolder.setCornerRadius(6f)

        // The border is restyled only when the tagged holder has a primary view. The work is done
        // on a clone of its secondary drawable, which must be a GradientShape.
        if ((uninstallHolder.primary as View?) != null) {
            val borderDrawable = ActivityHelper.mutate(uninstallHolder.secondary as Drawable)
                .clone() as GradientShape

            // 设置边框宽度
            val appContext = requireNotNull(AppContextHolder.appContext) {
                "EMLibrary\u672a\u521d\u59cb\u5316"
            }
            val density = appContext.resources.displayMetrics.density
            // Converts 1dp to pixels; on a density of 2.75 the stroke is 2.75px.
            val strokeWidth = (1 * density)
            // The stroke is assigned only when it differs, so repeated binds leave an already
            // matching drawable untouched.
            if (borderDrawable.strokeWidth != strokeWidth) {
                borderDrawable.strokeWidth = strokeWidth
            }
            uninstallHolder.secondary = borderDrawable
        }

        if ((uninstallHolder.primary as View?) != null) {
            val borderDrawable = ActivityHelper.mutate(uninstallHolder.secondary as Drawable)
                .clone() as GradientShape

            // 设置边框颜色
            val borderColor = ActivityHelper.getColor(R.color.text_main_color_40)
            if (borderDrawable.strokeColor != borderColor) {
                borderDrawable.strokeColor = borderColor
            }
            uninstallHolder.secondary = borderDrawable
            (uninstallHolder.primary as View).setBackgroundDrawable(borderDrawable)
        }
        Glide.with(context)
            .load(apkInfo.iconDrawable)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
            .fitCenter()
            .centerCrop()
            .into(apkHolder.binding.ivAppIcon)
        apkHolder.binding.tvAppName.text = apkInfo.displayName
        apkHolder.binding.tvAppVersion.text = String.format("V %s", apkInfo.versionName)
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var size = apkInfo.apkSize.toDouble()
        var unitIndex = 0
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB, index 4. For
        // example, 5,242,880 bytes becomes 5120 KB and then 5.00 MB.
        while (size >= 1024.0 && unitIndex < 4) {
            size /= 1024.0
            unitIndex++
        }
        // String.format uses the default locale, so the decimal separator can be a comma.
        apkHolder.binding.tvAppSize.text = String.format("%.2f %s", size, units[unitIndex])
        apkHolder.binding.ivAppSelect.setImageResource(
            if (apkInfo.selected) {
                R.drawable.icon_junk_select
            } else {
                R.drawable.icon_junk_unselect
            }
        )

        // Type 0 calls itemClickCallback for a tap anywhere on the row, and type 1 on the
        // uninstall button calls uninstallCallback.
        apkHolder.binding.root.setOnClickListener(CallbackClickListener(this, 0))
        apkHolder.binding.containerSelect.setOnClickListener(
            HolderClickListener(
                0, this, apkHolder
            )
        )
        apkHolder.binding.btnUninstall.setOnClickListener(CallbackClickListener(this, 1))
    }

    /**
     * Equality is by identity, so two delegates for the same APK are never equal. The constant
     * hashCode stays consistent with this.
     */
    override fun equals(obj: Any?): Boolean {
        return obj === this
    }

    override fun hashCode(): Int {
        return ApkItemDelegate::class.java.hashCode()
    }
}
