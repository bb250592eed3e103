package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRowBinding implements ViewBinding {
    // 0 when the container is a LinearLayout, otherwise a ConstraintLayout
    public final int variant;

    public final ViewGroup container;

    public final ImageView iconView;

    public final TextView labelView;

    public final View dividerView;

    public ItemRowBinding(ViewGroup rootView, ImageView iconView, TextView labelView, View dividerView,
            int variant) {
        this.variant = variant;
        this.container = rootView;
        this.iconView = iconView;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        // Any nonzero variant casts container to ConstraintLayout. If the container is of the
        // wrong type, the ClassCastException is thrown here when getRoot is called, not when the
        // binding is constructed.
        switch (variant) {
            case 0:
                return (LinearLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }
}
