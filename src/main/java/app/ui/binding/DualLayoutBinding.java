package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {
    public final int variant;

    public final ViewGroup container;

    public final View secondaryView;

    public final View primaryView;

    /**
     * This form takes the secondary view before the primary one, while the TextView form below
     * takes them the other way round. Keep that in mind when switching between the two.
     */
    public DualLayoutBinding(ViewGroup rootView, ImageView secondaryView, View primaryView, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.secondaryView = secondaryView;
        this.primaryView = primaryView;
    }

    public DualLayoutBinding(ViewGroup rootView, TextView primaryView, TextView secondaryView, int variant) {
        this.variant = variant;
        this.container = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public final View getRoot() {
        // Variants 0 and 1 require container to be a LinearLayout. Variants 2 and 3, and any other
        // value, go through selectRoot and require a ConstraintLayout. Both inner branches perform
        // the same cast, so the result depends only on the outer case.
        switch (variant) {
            case 0: {
                LinearLayout rootView;
                switch (variant) {
                    case 0:
                        rootView = (LinearLayout) container;
                        break;
                    default:
                        rootView = (LinearLayout) container;
                        break;
                }
                return rootView;
            }
            case 1: {
                LinearLayout rootView;
                switch (variant) {
                    case 0:
                        rootView = (LinearLayout) container;
                        break;
                    default:
                        rootView = (LinearLayout) container;
                        break;
                }
                return rootView;
            }
            case 2:
            case 3:
                return selectRoot();
            default:
                return selectRoot();
        }
    }

    /**
     * Every branch casts to ConstraintLayout. Calling this directly with a LinearLayout container
     * throws ClassCastException whatever the variant is.
     */
    public final ConstraintLayout selectRoot() {
        switch (variant) {
            case 2:
                return (ConstraintLayout) container;
            case 3:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }
}
