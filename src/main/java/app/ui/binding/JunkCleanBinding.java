package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.example.clean.ui.custom.JunkOptionItem;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds fixed references to the views of one junk-clean layout. Every field is final and is set
 * exactly once by the constructor, so a binding always points at the views it was built with.
 */
public final class JunkCleanBinding implements ViewBinding {
    public final ConstraintLayout actionCard;

    public final FrameLayout actionFrame;

    public final TextView captionOne;

    public final ConstraintLayout bannerCard;

    public final ConstraintLayout bodyCard;

    public final FrameLayout bodyFrame;

    public final ConstraintLayout contentCard;

    public final FrameLayout contentFrame;

    public final ScrollView contentScroll;

    public final ConstraintLayout detailCard;

    public final LinearLayout detailRow;

    public final View dividerView;

    public final LottieAnimationView animationOne;

    public final LottieAnimationView animationThree;

    public final LottieAnimationView animationTwo;

    public final ConstraintLayout headerCard;

    public final FrameLayout footerFrame;

    public final FrameLayout headerFrame;

    public final ImageView iconEight;

    public final ImageView iconFive;

    public final ImageView iconFour;

    public final ImageView iconOne;

    public final ImageView iconSeven;

    public final ImageView iconSix;

    public final ImageView iconThree;

    public final ImageView iconTwo;

    public final TextView hintFour;

    public final TextView hintOne;

    public final TextView hintThree;

    public final TextView hintTwo;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final LinearLayout rowFirst;

    public final LinearLayout rowFourth;

    public final LinearLayout rowSecond;

    public final LinearLayout rowThird;

    public final FrameLayout summaryFrame;

    public final ConstraintLayout summaryCard;

    public final TextView subtitleOne;

    public final TextView subtitleThree;

    public final TextView subtitleTwo;

    public final TextView valueFive;

    public final TextView valueFour;

    public final TextView valueOne;

    public final TextView valueSix;

    public final TextView valueThree;

    public final TextView valueTwo;

    public final CircularProgressIndicator progressFour;

    public final CircularProgressIndicator progressOne;

    public final CircularProgressIndicator progressThree;

    public final CircularProgressIndicator progressTwo;

    public final LinearLayout progressRowFour;

    public final LinearLayout progressRowOne;

    public final LinearLayout progressRowThree;

    public final LinearLayout progressRowTwo;

    public final ConstraintLayout progressCard;

    public final LinearLayout summaryRowOne;

    public final LinearLayout summaryRowThree;

    public final LinearLayout summaryRowTwo;

    public final JunkOptionItem optionOne;

    public final JunkOptionItem optionTwo;

    public final JunkOptionItem optionThree;

    public final JunkOptionItem optionFour;

    public final JunkOptionItem optionFive;

    public final JunkOptionItem optionSix;

    /**
     * The parameters come in a different order from the field declarations. Many of them share a
     * type: twelve are LinearLayouts, fifteen are TextViews and eight are ImageViews. Passing two
     * of the same type in swapped positions still compiles, but each field is then bound to the
     * wrong view, so match arguments by name rather than by position.
     */
    public JunkCleanBinding(RelativeLayout rootView, TextView captionOne, ConstraintLayout actionCard,
            FrameLayout actionFrame, ConstraintLayout bannerCard, FrameLayout bodyFrame, FrameLayout headerFrame,
            ScrollView contentScroll, ConstraintLayout contentCard, FrameLayout contentFrame,
            LinearLayout detailRow, LinearLayout rowFirst, LinearLayout rowSecond, LinearLayout rowThird,
            ConstraintLayout detailCard, LinearLayout rowFourth, LinearLayout summaryRowOne,
            LinearLayout summaryRowTwo, FrameLayout summaryFrame, ConstraintLayout headerCard,
            LinearLayout summaryRowThree, ConstraintLayout summaryCard, FrameLayout footerFrame,
            ConstraintLayout progressCard, ConstraintLayout bodyCard, LinearLayout progressRowOne,
            LinearLayout progressRowTwo, LinearLayout progressRowThree, LinearLayout progressRowFour,
            ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive,
            ImageView iconSix, ImageView iconSeven, ImageView iconEight, LottieAnimationView animationOne,
            LottieAnimationView animationTwo, LottieAnimationView animationThree, JunkOptionItem optionOne,
            JunkOptionItem optionTwo, JunkOptionItem optionThree, JunkOptionItem optionFour,
            JunkOptionItem optionFive, JunkOptionItem optionSix, CircularProgressIndicator progressOne,
            CircularProgressIndicator progressTwo, CircularProgressIndicator progressThree,
            CircularProgressIndicator progressFour, View dividerView, TextView titleText, TextView subtitleOne,
            TextView subtitleTwo, TextView subtitleThree, TextView hintOne, TextView hintTwo, TextView hintThree,
            TextView hintFour, TextView valueOne, TextView valueTwo, TextView valueThree, TextView valueFour,
            TextView valueFive, TextView valueSix) {
        // The root is kept in rootLayout, not in a field named rootView. getRoot reads only this
        // field.
        this.rootLayout = rootView;
        this.captionOne = captionOne;
        this.actionCard = actionCard;
        this.actionFrame = actionFrame;
        this.bannerCard = bannerCard;
        this.bodyFrame = bodyFrame;
        this.headerFrame = headerFrame;
        this.contentScroll = contentScroll;
        this.contentCard = contentCard;
        this.contentFrame = contentFrame;
        this.detailRow = detailRow;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.detailCard = detailCard;
        this.rowFourth = rowFourth;
        this.summaryRowOne = summaryRowOne;
        this.summaryRowTwo = summaryRowTwo;
        this.summaryFrame = summaryFrame;
        this.headerCard = headerCard;
        this.summaryRowThree = summaryRowThree;
        this.summaryCard = summaryCard;
        this.footerFrame = footerFrame;
        this.progressCard = progressCard;
        this.bodyCard = bodyCard;
        this.progressRowOne = progressRowOne;
        this.progressRowTwo = progressRowTwo;
        this.progressRowThree = progressRowThree;
        this.progressRowFour = progressRowFour;
        // The eight ImageViews are assigned one to eight in order. Keep this order if the layout
        // gains or loses an icon, since a shift compiles silently.
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.animationOne = animationOne;
        this.animationTwo = animationTwo;
        this.animationThree = animationThree;
        // The six JunkOptionItem references follow the same one-to-six naming, and the caller's
        // argument order must match it.
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.progressFour = progressFour;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleOne = subtitleOne;
        this.subtitleTwo = subtitleTwo;
        this.subtitleThree = subtitleThree;
        this.hintOne = hintOne;
        this.hintTwo = hintTwo;
        this.hintThree = hintThree;
        this.hintFour = hintFour;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
    }

    /**
     * Always returns the RelativeLayout passed as rootView. No other field affects the result.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
