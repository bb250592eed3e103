/*
 * Holds the views of the storage summary at the top of the home page: the circular progress, the
 * free and used figures with their units, and the clean entry. Every view arrives through the
 * constructor, so whoever builds this binding does the lookups and decides which tree it refers
 * to. getRoot returns the ConstraintLayout given first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wyz.emlibrary.custom.RoundedCornerView;

/**
 * The storage figures at the top of fragment_home (layout_top).
 */
public final class TopBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout containerClean;

    public final FrameLayout containerProgress;

    public final ImageView ivProgressBg;

    public final CircularProgressIndicator progressbar;

    public final RoundedCornerView shadowView;

    public final TextView textFree;

    public final TextView textUsed;

    public final TextView tvClean;

    public final ImageView tvCleanArrow;

    public final TextView tvProgress;

    public final TextView tvStorageFree;

    public final TextView tvStorageFreeUnit;

    public final TextView tvStorageUsed;

    public final TextView tvStorageUsedUnit;

    /**
     * Fourteen views follow the root, eight of them TextViews. Swapping two of the same type still
     * compiles, so the call site must pass them in exactly this order.
     */
    public TopBinding(ConstraintLayout rootView, FrameLayout containerClean,
            FrameLayout containerProgress, ImageView ivProgressBg,
            CircularProgressIndicator progressbar, RoundedCornerView shadowView, TextView textFree,
            TextView textUsed, TextView tvClean, ImageView tvCleanArrow, TextView tvProgress,
            TextView tvStorageFree, TextView tvStorageFreeUnit, TextView tvStorageUsed,
            TextView tvStorageUsedUnit) {
        this.rootView = rootView;
        this.containerClean = containerClean;
        this.containerProgress = containerProgress;
        this.ivProgressBg = ivProgressBg;
        this.progressbar = progressbar;
        this.shadowView = shadowView;
        this.textFree = textFree;
        this.textUsed = textUsed;
        this.tvClean = tvClean;
        this.tvCleanArrow = tvCleanArrow;
        this.tvProgress = tvProgress;
        this.tvStorageFree = tvStorageFree;
        this.tvStorageFreeUnit = tvStorageFreeUnit;
        this.tvStorageUsed = tvStorageUsed;
        this.tvStorageUsedUnit = tvStorageUsedUnit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
