/*
 * Wraps a FrameLayout root and one LinearLayout inside it for view binding; getRoot returns the
 * frame exactly as passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameRowBinding implements ViewBinding {
    public final LinearLayout contentLayout;

    public final FrameLayout frameRoot;

    public FrameRowBinding(FrameLayout rootView, LinearLayout contentLayout) {
        this.frameRoot = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return frameRoot;
    }
}
