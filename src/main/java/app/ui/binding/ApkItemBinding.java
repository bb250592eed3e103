/*
 * Holds direct references to the views of one APK list row, so an adapter can set them without
 * searching the tree again. bind is the only factory: it takes a row view that was already
 * inflated elsewhere, looks up each child by id once and passes them all to the constructor. The
 * class has no inflate method.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of one row of the APK list (layout_apk_item).
 */
public final class ApkItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnUninstall;

    public final FrameLayout containerSelect;

    public final ImageView ivAppIcon;

    public final ImageView ivAppSelect;

    public final TextView tvAppName;

    public final TextView tvAppSize;

    public final TextView tvAppVersion;

    public ApkItemBinding(ConstraintLayout rootView, TextView btnUninstall,
            FrameLayout containerSelect, ImageView ivAppIcon, ImageView ivAppSelect,
            TextView tvAppName, TextView tvAppSize, TextView tvAppVersion) {
        this.rootView = rootView;
        this.btnUninstall = btnUninstall;
        this.containerSelect = containerSelect;
        this.ivAppIcon = ivAppIcon;
        this.ivAppSelect = ivAppSelect;
        this.tvAppName = tvAppName;
        this.tvAppSize = tvAppSize;
        this.tvAppVersion = tvAppVersion;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Casts root to ConstraintLayout, so a row whose root is another view type throws
     * ClassCastException. findViewById searches root and its descendants and returns null for an
     * id it cannot find, so a layout without one of these ids gives a null field rather than an
     * error.
     */
    public static ApkItemBinding bind(View root) {
        return new ApkItemBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.btn_uninstall),
                root.findViewById(R.id.container_select),
                root.findViewById(R.id.iv_app_icon),
                root.findViewById(R.id.iv_app_select),
                root.findViewById(R.id.tv_app_name),
                root.findViewById(R.id.tv_app_size),
                root.findViewById(R.id.tv_app_version));
    }
}
