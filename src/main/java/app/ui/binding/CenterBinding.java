/*
 * Holds the three feature entries in the middle of the home screen and the two guidelines that
 * position them. There is no bind or inflate, so whoever builds it must find the views and pass
 * them in. The final fields keep those references for the life of the instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.example.clean.ui.custom.HomeCenterItem;

/**
 * The feature entries in the middle of fragment_home (layout_center).
 */
public final class CenterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Guideline guideline1;

    public final Guideline guideline2;

    public final HomeCenterItem itemApkManager;

    public final HomeCenterItem itemJunkClean;

    public final HomeCenterItem itemWifiSecurity;

    /**
     * Stores the views as given, with no null checks, so a null argument only shows up when its
     * field is used.
     */
    public CenterBinding(ConstraintLayout rootView, Guideline guideline1, Guideline guideline2,
            HomeCenterItem itemApkManager, HomeCenterItem itemJunkClean,
            HomeCenterItem itemWifiSecurity) {
        this.rootView = rootView;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.itemApkManager = itemApkManager;
        this.itemJunkClean = itemJunkClean;
        this.itemWifiSecurity = itemWifiSecurity;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
