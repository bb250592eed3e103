/*
 * Gives the media clean screen typed access to its navigation bar, title and totals, the
 * select-all control, the media list, the empty-state text and the delete bar with the selected
 * size. inflate builds the tree from activity_media_clean without a parent and hands it to bind,
 * which looks up all twelve children once. The fields are final, so if a view in the tree is
 * replaced later, these fields still point to the old one.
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

/**
 * Views of activity_media_clean: one category of photos or videos to pick and delete.
 */
public final class MediaCleanBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnDelete;

    public final FrameLayout containerBack;

    public final LinearLayout containerNavi;

    public final FrameLayout containerSelect;

    public final FrameLayout deleteLayout;

    public final TextView emptyData;

    public final ImageView ivSelect;

    public final RecyclerView recMedia;

    public final TextView tvCount;

    public final TextView tvSelectSize;

    public final TextView tvSize;

    public final TextView tvTitle;

    public MediaCleanBinding(LinearLayout rootView, TextView btnDelete, FrameLayout containerBack,
            LinearLayout containerNavi, FrameLayout containerSelect, FrameLayout deleteLayout,
            TextView emptyData, ImageView ivSelect, RecyclerView recMedia, TextView tvCount,
            TextView tvSelectSize, TextView tvSize, TextView tvTitle) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.containerBack = containerBack;
        this.containerNavi = containerNavi;
        this.containerSelect = containerSelect;
        this.deleteLayout = deleteLayout;
        this.emptyData = emptyData;
        this.ivSelect = ivSelect;
        this.recMedia = recMedia;
        this.tvCount = tvCount;
        this.tvSelectSize = tvSelectSize;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes null as the parent, so no LayoutParams are built from the root's layout_ attributes.
     * The root comes back unattached, ready for something like setContentView.
     */
    public static MediaCleanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_media_clean, null, false));
    }

    /**
     * Casts root to LinearLayout and throws ClassCastException for any other root type. Each
     * lookup searches root and all its descendants and returns the first view with that id, or
     * null if none has it, so a field can be null without any error here.
     */
    public static MediaCleanBinding bind(View root) {
        return new MediaCleanBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_delete),
                root.findViewById(R.id.container_back),
                root.findViewById(R.id.container_navi),
                root.findViewById(R.id.container_select),
                root.findViewById(R.id.delete_layout),
                root.findViewById(R.id.empty_data),
                root.findViewById(R.id.iv_select),
                root.findViewById(R.id.rec_media),
                root.findViewById(R.id.tv_count),
                root.findViewById(R.id.tv_select_size),
                root.findViewById(R.id.tv_size),
                root.findViewById(R.id.tv_title));
    }
}
