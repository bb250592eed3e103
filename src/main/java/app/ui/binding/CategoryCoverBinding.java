/*
 * Lets three layouts share one holder type, each through its own public constructor. Each public
 * constructor forwards to the private one and passes null for the fields its layout does not own.
 * There is no bind or inflate, so the caller looks up the views and picks the constructor that
 * matches the layout it inflated. Code that reads a field must know which constructor built the
 * instance, because the fields of another layout are null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.clean.ui.custom.GradientTextView;

/**
 * One class for three ConstraintLayout-rooted layouts: activity_home (variant 0), the storage
 * permission dialog (variant 4) and the junk option card (layout_option_item). Fields of the
 * other layouts stay null.
 */
public final class CategoryCoverBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FrameLayout containerTabHome;

    public final FrameLayout containerTabMe;

    public final RadioButton tabHome;

    public final RadioButton tabMe;

    public final GradientTextView btnStart;

    public final FrameLayout containerBtn;

    public final FrameLayout containerBtnBg;

    public final ImageView cardIcon;

    public final TextView cardContent;

    public final TextView cardTitle;

    /**
     * Home variant: fills the two tab containers and the two radio tabs, and every card field
     * stays null.
     */
    public CategoryCoverBinding(ConstraintLayout rootView, FrameLayout containerTabHome,
            FrameLayout containerTabMe, FrameLayout fragmentContainer, RadioButton tabHome,
            RadioButton tabMe, RadioGroup tabsMainBottom, int variant) {
        this(rootView, containerTabHome, containerTabMe, tabHome, tabMe, null, null, null, null, null, null);
    }

    /**
     * Dialog variant: keeps only the root, so every public field of this instance is null and the
     * dialog's views are reached through getRoot().
     */
    public CategoryCoverBinding(ConstraintLayout rootView, TextView btnSubmit,
            ConstraintLayout containerDialog, ImageView ivClose, ImageView picIcon, TextView textDesc,
            TextView textTitle, int variant) {
        this(rootView, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Card variant: fills the start button, its two frames, the icon and the two texts, and the
     * tab fields stay null.
     */
    public CategoryCoverBinding(ConstraintLayout rootView, GradientTextView btnStart,
            FrameLayout containerBtn, FrameLayout containerBtnBg, ImageView cardIcon,
            TextView cardContent, TextView cardTitle) {
        this(rootView, null, null, null, null, btnStart, containerBtn, containerBtnBg, cardIcon,
                cardContent, cardTitle);
    }

    /**
     * The only place that assigns the fields, so the three variants store what they receive in the
     * same way.
     */
    private CategoryCoverBinding(ConstraintLayout rootView, FrameLayout containerTabHome,
            FrameLayout containerTabMe, RadioButton tabHome, RadioButton tabMe,
            GradientTextView btnStart, FrameLayout containerBtn, FrameLayout containerBtnBg,
            ImageView cardIcon, TextView cardContent, TextView cardTitle) {
        this.rootView = rootView;
        this.containerTabHome = containerTabHome;
        this.containerTabMe = containerTabMe;
        this.tabHome = tabHome;
        this.tabMe = tabMe;
        this.btnStart = btnStart;
        this.containerBtn = containerBtn;
        this.containerBtnBg = containerBtnBg;
        this.cardIcon = cardIcon;
        this.cardContent = cardContent;
        this.cardTitle = cardTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
