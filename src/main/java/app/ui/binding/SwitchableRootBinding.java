package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchableRootBinding implements ViewBinding {
    // 0 when the root is a ConstraintLayout, otherwise a LinearLayout
    public final int variant;

    public final ViewGroup rootGroup;

    public final ViewGroup secondGroup;

    public final ViewGroup thirdGroup;

    public final View dividerView;

    public final View footerView;

    /**
     * getRoot uses only rootGroup. The other groups and views are stored unchecked for callers to
     * use.
     */
    public SwitchableRootBinding(ViewGroup rootGroup, ViewGroup secondGroup,
            ViewGroup thirdGroup, View dividerView, View footerView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        // A rootGroup whose type does not match the variant throws ClassCastException here, when
        // getRoot is called, not in the constructor.
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootGroup;
            default:
                return (LinearLayout) rootGroup;
        }
    }
}
