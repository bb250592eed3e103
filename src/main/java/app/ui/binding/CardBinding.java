/*
 * Binds the tab label layout: inflate creates it and wraps its ConstraintLayout root, rounded
 * corner view and label, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;
import com.wyz.emlibrary.custom.RoundedCornerView;

public final class CardBinding implements ViewBinding {
    public final RoundedCornerView cornerView;

    public final TextView labelText;

    public final ConstraintLayout rootCard;

    // the variant argument is accepted but not stored
    public CardBinding(ConstraintLayout rootView, RoundedCornerView cornerView, TextView labelText, int variant) {
        this.rootCard = rootView;
        this.cornerView = cornerView;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return rootCard;
    }

    /** Inflates layout_apk_manager_label, the tab label shared by both tab screens. */
    public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root layout params from parent without
        // adding it; when attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_apk_manager_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root must be a ConstraintLayout or the cast throws; indication becomes cornerView
        // and tv_text becomes labelText.
        return new CardBinding((ConstraintLayout) root, root.findViewById(R.id.indication),
                root.findViewById(R.id.tv_text), 0);
    }
}
