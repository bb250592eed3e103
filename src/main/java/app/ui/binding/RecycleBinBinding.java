/*
 * Gives the recycle bin screen typed access to its photo and video labels, the media list, the
 * select-all control, the totals, the empty-state text and the bottom bar with the recover and
 * delete buttons. Only bind is offered, so the caller must inflate activity_recycle_bin or get the
 * tree some other way, then pass its root here. bind looks up all thirteen children once, and the
 * fields keep those references unchanged.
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
import com.example.clean.ui.custom.RecBinTextLabel;

/**
 * Views of activity_recycle_bin.
 */
public final class RecycleBinBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnDelete;

    public final TextView btnRecover;

    public final FrameLayout containerBack;

    public final LinearLayout containerBottomClean;

    public final FrameLayout containerSelect;

    public final TextView emptyData;

    public final ImageView ivSelect;

    /**
     * findViewById takes its return type from the constructor parameter it fills, so a view with
     * this id but of another class makes bind throw ClassCastException.
     */
    public final RecBinTextLabel labelPhoto;

    public final RecBinTextLabel labelVideo;

    public final LinearLayout naviContainer;

    public final RecyclerView recMedia;

    public final TextView tvSelectSize;

    public final TextView tvTotalSize;

    public RecycleBinBinding(LinearLayout rootView, TextView btnDelete, TextView btnRecover,
            FrameLayout containerBack, LinearLayout containerBottomClean,
            FrameLayout containerSelect, TextView emptyData, ImageView ivSelect,
            RecBinTextLabel labelPhoto, RecBinTextLabel labelVideo, LinearLayout naviContainer,
            RecyclerView recMedia, TextView tvSelectSize, TextView tvTotalSize) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.btnRecover = btnRecover;
        this.containerBack = containerBack;
        this.containerBottomClean = containerBottomClean;
        this.containerSelect = containerSelect;
        this.emptyData = emptyData;
        this.ivSelect = ivSelect;
        this.labelPhoto = labelPhoto;
        this.labelVideo = labelVideo;
        this.naviContainer = naviContainer;
        this.recMedia = recMedia;
        this.tvSelectSize = tvSelectSize;
        this.tvTotalSize = tvTotalSize;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException, and an id missing
     * under root leaves its field null without an error.
     */
    public static RecycleBinBinding bind(View root) {
        return new RecycleBinBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_delete),
                root.findViewById(R.id.btn_recover),
                root.findViewById(R.id.container_back),
                root.findViewById(R.id.container_bottom_clean),
                root.findViewById(R.id.container_select),
                root.findViewById(R.id.empty_data),
                root.findViewById(R.id.iv_select),
                root.findViewById(R.id.label_photo),
                root.findViewById(R.id.label_video),
                root.findViewById(R.id.navi_container),
                root.findViewById(R.id.rec_media),
                root.findViewById(R.id.tv_select_size),
                root.findViewById(R.id.tv_total_size));
    }
}
