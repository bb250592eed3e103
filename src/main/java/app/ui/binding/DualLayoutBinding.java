/*
 * Binds a layout with one main view and one secondary view under a LinearLayout or
 * ConstraintLayout root. The constructor taking an ImageView puts the image in secondaryView,
 * while the one taking two TextViews puts its first in primaryView. variant tells getRoot which
 * root type to cast to, and inflate builds the settings option row as variant 2.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

public final class DualLayoutBinding implements ViewBinding {
    public final int variant;

    public final ViewGroup container;

    public final View secondaryView;

    public final View primaryView;

    /**
     * Java picks this constructor or the next by the static argument types; variant is stored as
     * given, not derived from them.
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
        // Variants 0 and 1 cast container to LinearLayout; every branch of the inner switches
        // gives the same cast.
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
            // Variants 2, 3 and any other value go through selectRoot, so the root must then be a
            // ConstraintLayout or the cast throws ClassCastException.
            case 2:
            case 3:
                return selectRoot();
            default:
                return selectRoot();
        }
    }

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

    /** Inflates layout_setting_option_item (variant 2): its icon and its name. */
    public static DualLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_setting_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // iv_icon goes to secondaryView and tv_name to primaryView; a missing id leaves that field
        // null.
        return new DualLayoutBinding((ViewGroup) root, (ImageView) root.findViewById(R.id.iv_icon),
                root.findViewById(R.id.tv_name), 2);
    }

    // The image-view form keeps the icon in secondaryView and the label in primaryView.
    public ImageView getIvIcon() { return (ImageView) secondaryView; }
    public TextView getTvName() { return (TextView) primaryView; }
    /**
     * These return the same two views as getIvIcon and getTvName; on a binding built from two
     * TextViews the ImageView casts throw.
     */
    public ImageView getActionIcon() { return (ImageView) secondaryView; }
    public TextView getActionText() { return (TextView) primaryView; }
}
