/*
 * Groups the home fragment's views: the navigation frame, the top background, the bottom view and
 * two nested bindings for the top and center sections. It has no bind or inflate, so the caller
 * finds each view and builds the nested CenterBinding and TopBinding before calling the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.clean.ui.custom.HomeBottomView;

/**
 * Views of fragment_home; HomeFragment looks them up itself.
 */
public final class HomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout containerCenterBottom;

    public final FrameLayout containerNavi;

    public final View fragmentTopBg;

    public final HomeBottomView layoutBottom;

    /**
     * A nested binding rather than a view, so its root is reached through layoutCenter.getRoot().
     */
    public final CenterBinding layoutCenter;

    public final TopBinding layoutTop;

    public HomeBinding(ConstraintLayout rootView, LinearLayout containerCenterBottom,
            FrameLayout containerNavi, View fragmentTopBg, HomeBottomView layoutBottom,
            CenterBinding layoutCenter, TopBinding layoutTop) {
        this.rootView = rootView;
        this.containerCenterBottom = containerCenterBottom;
        this.containerNavi = containerNavi;
        this.fragmentTopBg = fragmentTopBg;
        this.layoutBottom = layoutBottom;
        this.layoutCenter = layoutCenter;
        this.layoutTop = layoutTop;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
