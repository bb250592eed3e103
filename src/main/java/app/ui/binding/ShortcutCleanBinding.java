/*
 * Gives the shortcut clean screen typed access to a photo card made of a cover and a photo in
 * rounded image views. It also exposes the file info text, the save, delete and rollback icons, a
 * delete button, the clean label and an empty-state text. inflate builds the tree from
 * activity_shortcut_clean without a parent and hands it to bind, which finds all fourteen children
 * once. The fields are final and refer to the views of that one tree for the life of the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;
import com.wyz.emlibrary.custom.RoundedImageView;

/**
 * Views of activity_shortcut_clean: the photo card and its actions.
 */
public final class ShortcutCleanBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnDelete;

    public final FrameLayout containerBack;

    /**
     * Typed as a ConstraintLayout, unlike the FrameLayout containers, so a view with id
     * container_cover of another class makes bind throw ClassCastException.
     */
    public final ConstraintLayout containerCover;

    public final FrameLayout containerMiddle;

    public final LinearLayout containerNavi;

    public final FrameLayout containerRollback;

    public final TextView emptyData;

    public final RoundedImageView ivCover;

    public final ImageView ivDelete;

    public final RoundedImageView ivPhoto;

    public final ImageView ivRollback;

    public final ImageView ivSave;

    public final TextView textFileInfo;

    public final TextView tvClean;

    public ShortcutCleanBinding(LinearLayout rootView, TextView btnDelete,
            FrameLayout containerBack, ConstraintLayout containerCover, FrameLayout containerMiddle,
            LinearLayout containerNavi, FrameLayout containerRollback, TextView emptyData,
            RoundedImageView ivCover, ImageView ivDelete, RoundedImageView ivPhoto,
            ImageView ivRollback, ImageView ivSave, TextView textFileInfo, TextView tvClean) {
        this.rootView = rootView;
        this.btnDelete = btnDelete;
        this.containerBack = containerBack;
        this.containerCover = containerCover;
        this.containerMiddle = containerMiddle;
        this.containerNavi = containerNavi;
        this.containerRollback = containerRollback;
        this.emptyData = emptyData;
        this.ivCover = ivCover;
        this.ivDelete = ivDelete;
        this.ivPhoto = ivPhoto;
        this.ivRollback = ivRollback;
        this.ivSave = ivSave;
        this.textFileInfo = textFileInfo;
        this.tvClean = tvClean;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, no LayoutParams come from the root's layout_ attributes, and the caller
     * attaches the returned root.
     */
    public static ShortcutCleanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_shortcut_clean, null, false));
    }

    /**
     * Casts root to LinearLayout, and an id that is not found leaves its field null.
     */
    public static ShortcutCleanBinding bind(View root) {
        return new ShortcutCleanBinding(
                (LinearLayout) root,
                root.findViewById(R.id.btn_delete),
                root.findViewById(R.id.container_back),
                root.findViewById(R.id.container_cover),
                root.findViewById(R.id.container_middle),
                root.findViewById(R.id.container_navi),
                root.findViewById(R.id.container_rollback),
                root.findViewById(R.id.empty_data),
                root.findViewById(R.id.iv_cover),
                root.findViewById(R.id.iv_delete),
                root.findViewById(R.id.iv_photo),
                root.findViewById(R.id.iv_rollback),
                root.findViewById(R.id.iv_save),
                root.findViewById(R.id.text_file_info),
                root.findViewById(R.id.tv_clean));
    }
}
