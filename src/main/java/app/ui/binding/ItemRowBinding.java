/*
 * Binds an icon, a label and a third view under a LinearLayout or ConstraintLayout root, with
 * variant choosing getRoot's cast. inflate builds the browse screen as variant 0, and the named
 * getters return its views with the types that screen uses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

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
        switch (variant) {
            case 0:
                // A variant that does not match the real root type makes this cast throw
                // ClassCastException.
                return (LinearLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

    /** Inflates activity_browse (variant 0): back button, title and the page. */
    public static ItemRowBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params; the
        // root must be a LinearLayout to match variant 0.
        View root = inflater.inflate(R.layout.activity_browse, null, false);
        return new ItemRowBinding((ViewGroup) root, root.findViewById(R.id.iv_back),
                root.findViewById(R.id.tv_title), root.findViewById(R.id.web_view), 0);
    }

    /**
     * dividerView holds web_view in an inflated binding; any other view type in that field makes
     * the cast throw.
     */
    public WebView getWebView() { return (WebView) dividerView; }
    public TextView getTitleLabel() { return labelView; }
    public ImageView getBackView() { return iconView; }
}
