/*
 * Holds the title, the cancel and confirm buttons and the inner dialog container of the junk clean
 * confirmation. inflate creates the tree from layout_junk_confirm_dialog with no parent and binds
 * it, while bind alone works on a tree that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of the dialog that confirms a junk clean.
 */
public final class JunkConfirmBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnCancel;

    public final TextView btnConfirm;

    public final ConstraintLayout containerDialog;

    public final TextView tvTitle;

    public JunkConfirmBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnConfirm,
            ConstraintLayout containerDialog, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.containerDialog = containerDialog;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, no LayoutParams are built from the root's layout_ attributes, so the
     * container that later holds the root decides its size.
     */
    public static JunkConfirmBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.layout_junk_confirm_dialog, null, false));
    }

    /**
     * The root must be a ConstraintLayout, and any id missing under it leaves its field null.
     */
    public static JunkConfirmBinding bind(View root) {
        return new JunkConfirmBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.btn_cancel),
                root.findViewById(R.id.btn_confirm),
                root.findViewById(R.id.container_dialog),
                root.findViewById(R.id.tv_title));
    }
}
