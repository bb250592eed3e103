/*
 * Holds the parts of the media delete dialog: the icon, title, message, an option row, the cancel
 * and delete buttons, and an inner container kept apart from the root. inflate creates the tree
 * from layout_media_delete_dialog with no parent and binds it, while bind alone binds a tree that
 * already exists. Each view is found once, so callers read the fields instead of searching again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of the delete dialog: the question, the skip-the-bin option and the buttons.
 */
public final class MediaDeleteBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnCancel;

    public final TextView btnDelete;

    public final ConstraintLayout containerDialog;

    public final LinearLayout containerOption;

    public final ImageView icon;

    public final TextView title;

    public final TextView tvContent;

    public MediaDeleteBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnDelete,
            ConstraintLayout containerDialog, LinearLayout containerOption, ImageView icon,
            TextView title, TextView tvContent) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.containerDialog = containerDialog;
        this.containerOption = containerOption;
        this.icon = icon;
        this.title = title;
        this.tvContent = tvContent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, no LayoutParams come from the root's layout_ attributes, so whatever shows
     * the dialog sets its size.
     */
    public static MediaDeleteBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_media_delete_dialog, null, false));
    }

    /**
     * The root must be a ConstraintLayout, and each id missing under it leaves a null field.
     */
    public static MediaDeleteBinding bind(View root) {
        return new MediaDeleteBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.btn_cancel),
                root.findViewById(R.id.btn_delete),
                root.findViewById(R.id.container_dialog),
                root.findViewById(R.id.container_option),
                root.findViewById(R.id.icon),
                root.findViewById(R.id.title),
                root.findViewById(R.id.tv_content));
    }
}
