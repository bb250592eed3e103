/*
 * Binds the junk clean screen: inflate inflates it without a parent, and bind looks up each child
 * view by id and passes them with the RelativeLayout root to the constructor, which keeps each in
 * a final field. Field names do not follow the ids, so the getters give the views again under
 * names taken from their ids; some views have two getters and some have none. getRoot returns the
 * RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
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
import com.duty.deviceclean.phonesto.R;
import com.example.clean.ui.custom.JunkOptionItem;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class JunkCleanBinding implements ViewBinding {
    /**
     * Bound to container_ad.
     */
    public final ConstraintLayout actionCard;

    /**
     * Bound to container_ad_arrow; both getContainerAdArrow and getLayoutAd return it.
     */
    public final FrameLayout actionFrame;

    /**
     * Bound to tv_ad_size; both getTvAdSize and getTvAd return it.
     */
    public final TextView captionOne;

    /**
     * Bound to container_result_junk.
     */
    public final ConstraintLayout bannerCard;

    /**
     * Bound to container_residual.
     */
    public final ConstraintLayout bodyCard;

    /**
     * Bound to container_apk_arrow; both getContainerApkArrow and getLayoutApk return it.
     */
    public final FrameLayout bodyFrame;

    /**
     * Bound to container_apk.
     */
    public final ConstraintLayout contentCard;

    /**
     * Bound to container_cache_arrow; both getContainerCacheArrow and getLayoutCache return it.
     */
    public final FrameLayout contentFrame;

    /**
     * Bound to container_bottom, the only ScrollView here.
     */
    public final ScrollView contentScroll;

    /**
     * Bound to container_cache.
     */
    public final ConstraintLayout detailCard;

    /**
     * Bound to container_child_ad.
     */
    public final LinearLayout detailRow;

    /**
     * Bound to top_bg and typed only as View; both getTopBg and getGradientTitle return it.
     */
    public final View dividerView;

    /**
     * Bound to lottie_clean; no getter returns it, so callers read the field.
     */
    public final LottieAnimationView animationOne;

    /**
     * Bound to lottie_scan; getLoadingAnimation returns it.
     */
    public final LottieAnimationView animationThree;

    /**
     * Bound to lottie_finish; no getter returns it.
     */
    public final LottieAnimationView animationTwo;

    /**
     * Bound to container_lottie_clean; both getContainerLottieClean and getProgressLayout return
     * it.
     */
    public final ConstraintLayout headerCard;

    /**
     * Bound to container_residual_arrow; both getContainerResidualArrow and getLayoutResidual
     * return it.
     */
    public final FrameLayout footerFrame;

    /**
     * Bound to container_back.
     */
    public final FrameLayout headerFrame;

    /**
     * Bound to iv_residual_select.
     */
    public final ImageView iconEight;

    /**
     * Bound to iv_cache_arrow.
     */
    public final ImageView iconFive;

    /**
     * Bound to iv_apk_select.
     */
    public final ImageView iconFour;

    /**
     * Bound to iv_ad_arrow.
     */
    public final ImageView iconOne;

    /**
     * Bound to iv_residual_arrow.
     */
    public final ImageView iconSeven;

    /**
     * Bound to iv_cache_select.
     */
    public final ImageView iconSix;

    /**
     * Bound to iv_apk_arrow.
     */
    public final ImageView iconThree;

    /**
     * Bound to iv_ad_select.
     */
    public final ImageView iconTwo;

    /**
     * Bound to tv_scan_path; no getter returns it.
     */
    public final TextView hintFour;

    /**
     * Bound to tv_select_unit; no getter returns it.
     */
    public final TextView hintOne;

    /**
     * Bound to tv_scan_unit; no getter returns it.
     */
    public final TextView hintThree;

    /**
     * Bound to tv_scan_size; no getter returns it.
     */
    public final TextView hintTwo;

    /**
     * The view given to bind, cast to RelativeLayout there; getRoot returns it.
     */
    public final RelativeLayout rootLayout;

    /**
     * Bound to btn_clean, which the code treats as a TextView.
     */
    public final TextView titleText;

    /**
     * Bound to container_child_apk.
     */
    public final LinearLayout rowFirst;

    /**
     * Bound to container_navi.
     */
    public final LinearLayout rowFourth;

    /**
     * Bound to container_child_cache.
     */
    public final LinearLayout rowSecond;

    /**
     * Bound to container_child_residual.
     */
    public final LinearLayout rowThird;

    /**
     * Bound to container_lottie_back.
     */
    public final FrameLayout summaryFrame;

    /**
     * Bound to container_clean_junk.
     */
    public final ConstraintLayout summaryCard;

    /**
     * Bound to tv_apk_size; both getTvApkSize and getTvApk return it.
     */
    public final TextView subtitleOne;

    /**
     * Bound to tv_clean_unit; no getter returns it.
     */
    public final TextView subtitleThree;

    /**
     * Bound to tv_cache_size; both getTvCacheSize and getTvCache return it.
     */
    public final TextView subtitleTwo;

    /**
     * Bound to tv_residual_size; both getTvResidualSize and getTvResidual return it.
     */
    public final TextView valueFive;

    /**
     * Bound to tv_total_unit; no getter returns it.
     */
    public final TextView valueFour;

    /**
     * Bound to tv_clean_size; no getter returns it.
     */
    public final TextView valueOne;

    /**
     * Bound to tv_select_size; no getter returns it.
     */
    public final TextView valueSix;

    /**
     * Bound to tv_total_size; no getter returns it.
     */
    public final TextView valueThree;

    /**
     * Bound to tv_done.
     */
    public final TextView valueTwo;

    /**
     * Bound to progress_circular_residual.
     */
    public final CircularProgressIndicator progressFour;

    /**
     * Bound to progress_circular_ad.
     */
    public final CircularProgressIndicator progressOne;

    /**
     * Bound to progress_circular_cache.
     */
    public final CircularProgressIndicator progressThree;

    /**
     * Bound to progress_circular_apk.
     */
    public final CircularProgressIndicator progressTwo;

    /**
     * Bound to item_junk_residual.
     */
    public final LinearLayout progressRowFour;

    /**
     * Bound to item_junk_ad.
     */
    public final LinearLayout progressRowOne;

    /**
     * Bound to item_junk_cache.
     */
    public final LinearLayout progressRowThree;

    /**
     * Bound to item_junk_apk.
     */
    public final LinearLayout progressRowTwo;

    /**
     * Bound to container_scan_junk; both getContainerScanJunk and getLoadingLayout return it.
     */
    public final ConstraintLayout progressCard;

    /**
     * Bound to container_clean_junk_again.
     */
    public final LinearLayout summaryRowOne;

    /**
     * Bound to container_junk_finish; both getContainerJunkFinish and getStatusView return it.
     */
    public final LinearLayout summaryRowThree;

    /**
     * Bound to container_junk_category.
     */
    public final LinearLayout summaryRowTwo;

    /**
     * Bound to option_apk.
     */
    public final JunkOptionItem optionOne;

    /**
     * Bound to option_big_video.
     */
    public final JunkOptionItem optionTwo;

    /**
     * Bound to option_net.
     */
    public final JunkOptionItem optionThree;

    /**
     * Bound to option_photo.
     */
    public final JunkOptionItem optionFour;

    /**
     * Bound to option_shortcut.
     */
    public final JunkOptionItem optionFive;

    /**
     * Bound to option_video.
     */
    public final JunkOptionItem optionSix;

    /**
     * Parameters follow the order in which bind passes the ids, not the order the fields are
     * declared in. Each view is stored without a check, so a null from a missing id surfaces only
     * when a caller uses that field.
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

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * With no parent, the root's layout_ attributes are not turned into layout params; bind then
     * needs that root to be a RelativeLayout.
     */
    public static JunkCleanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_junk_clean, null, false));
    }

    /** Builds the binding from activity_junk_clean, in the constructor's order. */
    public static JunkCleanBinding bind(View v) {
        // findViewById takes each view's type from the matching parameter, so an id whose view has
        // another type throws ClassCastException during this call. Two neighbouring arguments of
        // the same type can be swapped and still compile, binding the wrong view to both fields,
        // so keep this list aligned with the constructor.
        return new JunkCleanBinding((RelativeLayout) v,
                v.findViewById(R.id.tv_ad_size),
                v.findViewById(R.id.container_ad),
                v.findViewById(R.id.container_ad_arrow),
                v.findViewById(R.id.container_result_junk),
                v.findViewById(R.id.container_apk_arrow),
                v.findViewById(R.id.container_back),
                v.findViewById(R.id.container_bottom),
                v.findViewById(R.id.container_apk),
                v.findViewById(R.id.container_cache_arrow),
                v.findViewById(R.id.container_child_ad),
                v.findViewById(R.id.container_child_apk),
                v.findViewById(R.id.container_child_cache),
                v.findViewById(R.id.container_child_residual),
                v.findViewById(R.id.container_cache),
                v.findViewById(R.id.container_navi),
                v.findViewById(R.id.container_clean_junk_again),
                v.findViewById(R.id.container_junk_category),
                v.findViewById(R.id.container_lottie_back),
                v.findViewById(R.id.container_lottie_clean),
                v.findViewById(R.id.container_junk_finish),
                v.findViewById(R.id.container_clean_junk),
                v.findViewById(R.id.container_residual_arrow),
                v.findViewById(R.id.container_scan_junk),
                v.findViewById(R.id.container_residual),
                v.findViewById(R.id.item_junk_ad),
                v.findViewById(R.id.item_junk_apk),
                v.findViewById(R.id.item_junk_cache),
                v.findViewById(R.id.item_junk_residual),
                v.findViewById(R.id.iv_ad_arrow),
                v.findViewById(R.id.iv_ad_select),
                v.findViewById(R.id.iv_apk_arrow),
                v.findViewById(R.id.iv_apk_select),
                v.findViewById(R.id.iv_cache_arrow),
                v.findViewById(R.id.iv_cache_select),
                v.findViewById(R.id.iv_residual_arrow),
                v.findViewById(R.id.iv_residual_select),
                v.findViewById(R.id.lottie_clean),
                v.findViewById(R.id.lottie_finish),
                v.findViewById(R.id.lottie_scan),
                v.findViewById(R.id.option_apk),
                v.findViewById(R.id.option_big_video),
                v.findViewById(R.id.option_net),
                v.findViewById(R.id.option_photo),
                v.findViewById(R.id.option_shortcut),
                v.findViewById(R.id.option_video),
                v.findViewById(R.id.progress_circular_ad),
                v.findViewById(R.id.progress_circular_apk),
                v.findViewById(R.id.progress_circular_cache),
                v.findViewById(R.id.progress_circular_residual),
                v.findViewById(R.id.top_bg),
                v.findViewById(R.id.btn_clean),
                v.findViewById(R.id.tv_apk_size),
                v.findViewById(R.id.tv_cache_size),
                v.findViewById(R.id.tv_clean_unit),
                v.findViewById(R.id.tv_select_unit),
                v.findViewById(R.id.tv_scan_size),
                v.findViewById(R.id.tv_scan_unit),
                v.findViewById(R.id.tv_scan_path),
                v.findViewById(R.id.tv_clean_size),
                v.findViewById(R.id.tv_done),
                v.findViewById(R.id.tv_total_size),
                v.findViewById(R.id.tv_total_unit),
                v.findViewById(R.id.tv_residual_size),
                v.findViewById(R.id.tv_select_size));
    }

    // The screen and its handlers name the same views after their layout ids.
    public TextView getTvAdSize() { return captionOne; }
    public ConstraintLayout getContainerAd() { return actionCard; }
    public FrameLayout getContainerAdArrow() { return actionFrame; }
    public ConstraintLayout getContainerResultJunk() { return bannerCard; }
    public FrameLayout getContainerApkArrow() { return bodyFrame; }
    public FrameLayout getContainerBack() { return headerFrame; }
    public ScrollView getContainerBottom() { return contentScroll; }
    public ConstraintLayout getContainerApk() { return contentCard; }
    public FrameLayout getContainerCacheArrow() { return contentFrame; }
    public LinearLayout getContainerChildAd() { return detailRow; }
    public LinearLayout getContainerChildApk() { return rowFirst; }
    public LinearLayout getContainerChildCache() { return rowSecond; }
    public LinearLayout getContainerChildResidual() { return rowThird; }
    public ConstraintLayout getContainerCache() { return detailCard; }
    public LinearLayout getContainerNavi() { return rowFourth; }
    public LinearLayout getContainerCleanJunkAgain() { return summaryRowOne; }
    public LinearLayout getContainerJunkCategory() { return summaryRowTwo; }
    public FrameLayout getContainerLottieBack() { return summaryFrame; }
    public ConstraintLayout getContainerLottieClean() { return headerCard; }
    public LinearLayout getContainerJunkFinish() { return summaryRowThree; }
    public ConstraintLayout getContainerCleanJunk() { return summaryCard; }
    public FrameLayout getContainerResidualArrow() { return footerFrame; }
    public ConstraintLayout getContainerScanJunk() { return progressCard; }
    public ConstraintLayout getContainerResidual() { return bodyCard; }
    public LinearLayout getItemJunkAd() { return progressRowOne; }
    public LinearLayout getItemJunkApk() { return progressRowTwo; }
    public LinearLayout getItemJunkCache() { return progressRowThree; }
    public LinearLayout getItemJunkResidual() { return progressRowFour; }
    public ImageView getIvAdArrow() { return iconOne; }
    public ImageView getIvAdSelect() { return iconTwo; }
    public ImageView getIvApkArrow() { return iconThree; }
    public ImageView getIvApkSelect() { return iconFour; }
    public ImageView getIvCacheArrow() { return iconFive; }
    public ImageView getIvCacheSelect() { return iconSix; }
    public ImageView getIvResidualArrow() { return iconSeven; }
    public ImageView getIvResidualSelect() { return iconEight; }
    public JunkOptionItem getOptionApk() { return optionOne; }
    public JunkOptionItem getOptionBigVideo() { return optionTwo; }
    public JunkOptionItem getOptionNet() { return optionThree; }
    public JunkOptionItem getOptionPhoto() { return optionFour; }
    public JunkOptionItem getOptionShortcut() { return optionFive; }
    public JunkOptionItem getOptionVideo() { return optionSix; }
    public CircularProgressIndicator getProgressCircularAd() { return progressOne; }
    public CircularProgressIndicator getProgressCircularApk() { return progressTwo; }
    public CircularProgressIndicator getProgressCircularCache() { return progressThree; }
    public CircularProgressIndicator getProgressCircularResidual() { return progressFour; }
    public View getTopBg() { return dividerView; }
    public TextView getBtnClean() { return titleText; }
    public TextView getTvApkSize() { return subtitleOne; }
    public TextView getTvCacheSize() { return subtitleTwo; }
    public TextView getTvDone() { return valueTwo; }
    public TextView getTvResidualSize() { return valueFive; }
    /**
     * The getLayout getters return the same arrow frames as getContainerAdArrow,
     * getContainerApkArrow, getContainerCacheArrow and getContainerResidualArrow.
     */
    public FrameLayout getLayoutAd() { return actionFrame; }
    public FrameLayout getLayoutApk() { return bodyFrame; }
    public FrameLayout getLayoutCache() { return contentFrame; }
    public FrameLayout getLayoutResidual() { return footerFrame; }
    /**
     * These return the size labels tv_ad_size, tv_apk_size, tv_cache_size and tv_residual_size
     * under shorter names.
     */
    public TextView getTvAd() { return captionOne; }
    public TextView getTvApk() { return subtitleOne; }
    public TextView getTvCache() { return subtitleTwo; }
    public TextView getTvResidual() { return valueFive; }
    /**
     * These return container_lottie_clean, lottie_scan, container_scan_junk, container_junk_finish
     * and top_bg under names that do not follow the ids.
     */
    public ConstraintLayout getProgressLayout() { return headerCard; }
    public LottieAnimationView getLoadingAnimation() { return animationThree; }
    public ConstraintLayout getLoadingLayout() { return progressCard; }
    public LinearLayout getStatusView() { return summaryRowThree; }
    public View getGradientTitle() { return dividerView; }
}
