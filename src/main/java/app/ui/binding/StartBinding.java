/*
 * Keeps typed references to the views of activity_start, so callers reach them as fields instead
 * of looking each one up by id. inflate builds the view tree with no parent and passes it to bind.
 * bind casts the root to FrameLayout, finds every child once by its id and hands them all to the
 * constructor. The fields are final, so a binding always points at the one tree it was made from,
 * and a new tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of activity_start: the first-run page and the splash.
 */
public final class StartBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView ivStartTitle;

    public final View containerStartBg;

    public final View containerSplashBg;

    public final TextView btnStart;

    public final FrameLayout containerSplash;

    public final FrameLayout containerStart;

    public final TextView tvPrivacy;

    public final TextView tvTerms;

    public final ProgressBar progressBar;

    /**
     * Stores the views exactly as given. Arguments of the same type, such as the three
     * FrameLayouts or the two TextViews, must come in this order, or fields point at the wrong
     * views.
     */
    public StartBinding(FrameLayout rootView, ImageView ivStartTitle, View containerStartBg,
            View containerSplashBg, TextView btnStart, FrameLayout containerSplash,
            FrameLayout containerStart, TextView tvPrivacy, TextView tvTerms,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.ivStartTitle = ivStartTitle;
        this.containerStartBg = containerStartBg;
        this.containerSplashBg = containerSplashBg;
        this.btnStart = btnStart;
        this.containerSplash = containerSplash;
        this.containerStart = containerStart;
        this.tvPrivacy = tvPrivacy;
        this.tvTerms = tvTerms;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, layout attributes on the root that need a parent are not applied, and the
     * caller attaches the returned root itself.
     */
    public static StartBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_start, null, false));
    }

    /**
     * findViewById returns null for an id that is not in the tree, and that null is stored as is.
     * A root that is not a FrameLayout throws ClassCastException.
     */
    public static StartBinding bind(View root) {
        return new StartBinding(
                (FrameLayout) root,
                root.findViewById(R.id.iv_start_title),
                root.findViewById(R.id.container_start_bg),
                root.findViewById(R.id.container_splash_bg),
                root.findViewById(R.id.btn_start),
                root.findViewById(R.id.container_splash),
                root.findViewById(R.id.container_start),
                root.findViewById(R.id.tv_privacy),
                root.findViewById(R.id.tv_terms),
                root.findViewById(R.id.progress_bar));
    }
}
