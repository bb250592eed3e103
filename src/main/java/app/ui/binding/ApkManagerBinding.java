/*
 * Gives the APK manager screen typed access to its header, the installed and uninstalled labels,
 * the list, the empty-state text and the bottom delete bar. inflate builds the tree from
 * activity_apk_manager and binds it in one step, while bind works on a tree that already exists.
 * Either way the child lookups happen once, in bind, and the final fields never change afterwards.
 * getRoot and getContentView return the same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;
import com.example.clean.ui.custom.ApkManagerTextLabel;

/**
 * Views of activity_apk_manager.
 */
public final class ApkManagerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnDelete;

    public final FrameLayout containerBack;

    public final FrameLayout containerSelect;

    public final TextView emptyData;

    public final ImageView ivSelect;

    public final ApkManagerTextLabel labelInstall;

    public final ApkManagerTextLabel labelUninstall;

    public final FrameLayout layoutBottom;

    public final LinearLayout naviContainer;

    public final RecyclerView recApp;

    public final TextView tvTotalSize;

    public ApkManagerBinding(LinearLayout rootView, TextView btnDelete, FrameLayout containerBack,
            FrameLayout containerSelect, TextView emptyData, ImageView ivSelect,
            ApkManagerTextLabel labelInstall, ApkManagerTextLabel labelUninstall,
            FrameLayout layoutBottom, LinearLayout naviContainer, RecyclerView recApp,
            TextView tvTotalSize) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.containerBack = containerBack;
        this.containerSelect = containerSelect;
        this.emptyData = emptyData;
        this.ivSelect = ivSelect;
        this.labelInstall = labelInstall;
        this.labelUninstall = labelUninstall;
        this.layoutBottom = layoutBottom;
        this.naviContainer = naviContainer;
        this.recApp = recApp;
        this.tvTotalSize = tvTotalSize;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent with attachToRoot false, so no parent generates LayoutParams and the
     * root's own layout_ attributes from the XML are not applied. The root comes back unattached,
     * ready for something like setContentView.
     */
    public static ApkManagerBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_apk_manager, null, false));
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException, and each missing id
     * leaves its field null.
     */
    public static ApkManagerBinding bind(View root) {
        return new ApkManagerBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_delete),
                root.findViewById(R.id.container_back),
                root.findViewById(R.id.container_select),
                root.findViewById(R.id.empty_data),
                root.findViewById(R.id.iv_select),
                root.findViewById(R.id.label_install),
                root.findViewById(R.id.label_uninstall),
                root.findViewById(R.id.layout_bottom),
                root.findViewById(R.id.navi_container),
                root.findViewById(R.id.rec_app),
                root.findViewById(R.id.tv_total_size));
    }

    /**
     * Returns the same object as getRoot, typed as a plain View.
     */
    public View getContentView() {
        return rootView;
    }
}
