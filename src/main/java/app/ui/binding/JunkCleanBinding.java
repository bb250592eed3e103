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

/**
 * Holds fixed references to the views of one junk-clean layout. Every field is final and is set
 * exactly once by the constructor, so a binding always points at the views it was built with.
 */
public final class JunkCleanBinding implements ViewBinding {
    public final ConstraintLayout containerAd;

    public final FrameLayout containerAdArrow;

    public final TextView tvAdSize;

    public final ConstraintLayout containerResultJunk;

    public final ConstraintLayout containerResidual;

    public final FrameLayout containerApkArrow;

    public final ConstraintLayout containerApk;

    public final FrameLayout containerCacheArrow;

    public final ScrollView containerBottom;

    public final ConstraintLayout containerCache;

    public final LinearLayout containerChildAd;

    public final View topBg;

    public final LottieAnimationView lottieClean;

    public final LottieAnimationView lottieScan;

    public final LottieAnimationView lottieFinish;

    public final ConstraintLayout containerLottieClean;

    public final FrameLayout containerResidualArrow;

    public final FrameLayout containerBack;

    public final ImageView ivResidualSelect;

    public final ImageView ivCacheArrow;

    public final ImageView ivApkSelect;

    public final ImageView ivAdArrow;

    public final ImageView ivResidualArrow;

    public final ImageView ivCacheSelect;

    public final ImageView ivApkArrow;

    public final ImageView ivAdSelect;

    public final TextView tvScanPath;

    public final TextView tvSelectUnit;

    public final TextView tvScanUnit;

    public final TextView tvScanSize;

    public final RelativeLayout rootLayout;

    public final TextView btnClean;

    public final LinearLayout containerChildApk;

    public final LinearLayout containerNavi;

    public final LinearLayout containerChildCache;

    public final LinearLayout containerChildResidual;

    public final FrameLayout containerLottieBack;

    public final ConstraintLayout containerCleanJunk;

    public final TextView tvApkSize;

    public final TextView tvCleanUnit;

    public final TextView tvCacheSize;

    public final TextView tvResidualSize;

    public final TextView tvTotalUnit;

    public final TextView tvCleanSize;

    public final TextView tvSelectSize;

    public final TextView tvTotalSize;

    public final TextView tvDone;

    public final CircularProgressIndicator progressCircularResidual;

    public final CircularProgressIndicator progressCircularAd;

    public final CircularProgressIndicator progressCircularCache;

    public final CircularProgressIndicator progressCircularApk;

    public final LinearLayout itemJunkResidual;

    public final LinearLayout itemJunkAd;

    public final LinearLayout itemJunkCache;

    public final LinearLayout itemJunkApk;

    public final ConstraintLayout containerScanJunk;

    public final LinearLayout containerCleanJunkAgain;

    public final LinearLayout containerJunkFinish;

    public final LinearLayout containerJunkCategory;

    public final JunkOptionItem optionApk;

    public final JunkOptionItem optionBigVideo;

    public final JunkOptionItem optionNet;

    public final JunkOptionItem optionPhoto;

    public final JunkOptionItem optionShortcut;

    public final JunkOptionItem optionVideo;

    /**
     * The parameters come in a different order from the field declarations. Many of them share a
     * type: twelve are LinearLayouts, fifteen are TextViews and eight are ImageViews. Passing two
     * of the same type in swapped positions still compiles, but each field is then bound to the
     * wrong view, so match arguments by name rather than by position.
     */
    public JunkCleanBinding(RelativeLayout rootView, TextView tvAdSize,
            ConstraintLayout containerAd, FrameLayout containerAdArrow,
            ConstraintLayout containerResultJunk, FrameLayout containerApkArrow,
            FrameLayout containerBack, ScrollView containerBottom, ConstraintLayout containerApk,
            FrameLayout containerCacheArrow, LinearLayout containerChildAd,
            LinearLayout containerChildApk, LinearLayout containerChildCache,
            LinearLayout containerChildResidual, ConstraintLayout containerCache,
            LinearLayout containerNavi, LinearLayout containerCleanJunkAgain,
            LinearLayout containerJunkCategory, FrameLayout containerLottieBack,
            ConstraintLayout containerLottieClean, LinearLayout containerJunkFinish,
            ConstraintLayout containerCleanJunk, FrameLayout containerResidualArrow,
            ConstraintLayout containerScanJunk, ConstraintLayout containerResidual,
            LinearLayout itemJunkAd, LinearLayout itemJunkApk, LinearLayout itemJunkCache,
            LinearLayout itemJunkResidual, ImageView ivAdArrow, ImageView ivAdSelect,
            ImageView ivApkArrow, ImageView ivApkSelect, ImageView ivCacheArrow,
            ImageView ivCacheSelect, ImageView ivResidualArrow, ImageView ivResidualSelect,
            LottieAnimationView lottieClean, LottieAnimationView lottieFinish,
            LottieAnimationView lottieScan, JunkOptionItem optionApk, JunkOptionItem optionBigVideo,
            JunkOptionItem optionNet, JunkOptionItem optionPhoto, JunkOptionItem optionShortcut,
            JunkOptionItem optionVideo, CircularProgressIndicator progressCircularAd,
            CircularProgressIndicator progressCircularApk,
            CircularProgressIndicator progressCircularCache,
            CircularProgressIndicator progressCircularResidual, View topBg, TextView btnClean,
            TextView tvApkSize, TextView tvCacheSize, TextView tvCleanUnit, TextView tvSelectUnit,
            TextView tvScanSize, TextView tvScanUnit, TextView tvScanPath, TextView tvCleanSize,
            TextView tvDone, TextView tvTotalSize, TextView tvTotalUnit, TextView tvResidualSize,
            TextView tvSelectSize) {
        // The root is kept in rootLayout, not in a field named rootView. getRoot reads only this
        // field.
        this.rootLayout = rootView;
        this.tvAdSize = tvAdSize;
        this.containerAd = containerAd;
        this.containerAdArrow = containerAdArrow;
        this.containerResultJunk = containerResultJunk;
        this.containerApkArrow = containerApkArrow;
        this.containerBack = containerBack;
        this.containerBottom = containerBottom;
        this.containerApk = containerApk;
        this.containerCacheArrow = containerCacheArrow;
        this.containerChildAd = containerChildAd;
        this.containerChildApk = containerChildApk;
        this.containerChildCache = containerChildCache;
        this.containerChildResidual = containerChildResidual;
        this.containerCache = containerCache;
        this.containerNavi = containerNavi;
        this.containerCleanJunkAgain = containerCleanJunkAgain;
        this.containerJunkCategory = containerJunkCategory;
        this.containerLottieBack = containerLottieBack;
        this.containerLottieClean = containerLottieClean;
        this.containerJunkFinish = containerJunkFinish;
        this.containerCleanJunk = containerCleanJunk;
        this.containerResidualArrow = containerResidualArrow;
        this.containerScanJunk = containerScanJunk;
        this.containerResidual = containerResidual;
        this.itemJunkAd = itemJunkAd;
        this.itemJunkApk = itemJunkApk;
        this.itemJunkCache = itemJunkCache;
        this.itemJunkResidual = itemJunkResidual;
        // The eight ImageViews are assigned in the parameters' order. Keep this order if the layout
        // gains or loses an icon, since a shift compiles silently.
        this.ivAdArrow = ivAdArrow;
        this.ivAdSelect = ivAdSelect;
        this.ivApkArrow = ivApkArrow;
        this.ivApkSelect = ivApkSelect;
        this.ivCacheArrow = ivCacheArrow;
        this.ivCacheSelect = ivCacheSelect;
        this.ivResidualArrow = ivResidualArrow;
        this.ivResidualSelect = ivResidualSelect;
        this.lottieClean = lottieClean;
        this.lottieFinish = lottieFinish;
        this.lottieScan = lottieScan;
        // The six JunkOptionItem references are named after their layout ids, and the caller's
        // argument order must match them.
        this.optionApk = optionApk;
        this.optionBigVideo = optionBigVideo;
        this.optionNet = optionNet;
        this.optionPhoto = optionPhoto;
        this.optionShortcut = optionShortcut;
        this.optionVideo = optionVideo;
        this.progressCircularAd = progressCircularAd;
        this.progressCircularApk = progressCircularApk;
        this.progressCircularCache = progressCircularCache;
        this.progressCircularResidual = progressCircularResidual;
        this.topBg = topBg;
        this.btnClean = btnClean;
        this.tvApkSize = tvApkSize;
        this.tvCacheSize = tvCacheSize;
        this.tvCleanUnit = tvCleanUnit;
        this.tvSelectUnit = tvSelectUnit;
        this.tvScanSize = tvScanSize;
        this.tvScanUnit = tvScanUnit;
        this.tvScanPath = tvScanPath;
        this.tvCleanSize = tvCleanSize;
        this.tvDone = tvDone;
        this.tvTotalSize = tvTotalSize;
        this.tvTotalUnit = tvTotalUnit;
        this.tvResidualSize = tvResidualSize;
        this.tvSelectSize = tvSelectSize;
    }

    /**
     * Always returns the RelativeLayout passed as rootView. No other field affects the result.
     */
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static JunkCleanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_junk_clean, null, false));
    }

    /** Builds the binding from activity_junk_clean, in the constructor's order. */
    public static JunkCleanBinding bind(View v) {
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

    // The same views through getters named after their layout ids, and a few under second names.
    public TextView getTvAdSize() { return tvAdSize; }
    public ConstraintLayout getContainerAd() { return containerAd; }
    public FrameLayout getContainerAdArrow() { return containerAdArrow; }
    public ConstraintLayout getContainerResultJunk() { return containerResultJunk; }
    public FrameLayout getContainerApkArrow() { return containerApkArrow; }
    public FrameLayout getContainerBack() { return containerBack; }
    public ScrollView getContainerBottom() { return containerBottom; }
    public ConstraintLayout getContainerApk() { return containerApk; }
    public FrameLayout getContainerCacheArrow() { return containerCacheArrow; }
    public LinearLayout getContainerChildAd() { return containerChildAd; }
    public LinearLayout getContainerChildApk() { return containerChildApk; }
    public LinearLayout getContainerChildCache() { return containerChildCache; }
    public LinearLayout getContainerChildResidual() { return containerChildResidual; }
    public ConstraintLayout getContainerCache() { return containerCache; }
    public LinearLayout getContainerNavi() { return containerNavi; }
    public LinearLayout getContainerCleanJunkAgain() { return containerCleanJunkAgain; }
    public LinearLayout getContainerJunkCategory() { return containerJunkCategory; }
    public FrameLayout getContainerLottieBack() { return containerLottieBack; }
    public ConstraintLayout getContainerLottieClean() { return containerLottieClean; }
    public LinearLayout getContainerJunkFinish() { return containerJunkFinish; }
    public ConstraintLayout getContainerCleanJunk() { return containerCleanJunk; }
    public FrameLayout getContainerResidualArrow() { return containerResidualArrow; }
    public ConstraintLayout getContainerScanJunk() { return containerScanJunk; }
    public ConstraintLayout getContainerResidual() { return containerResidual; }
    public LinearLayout getItemJunkAd() { return itemJunkAd; }
    public LinearLayout getItemJunkApk() { return itemJunkApk; }
    public LinearLayout getItemJunkCache() { return itemJunkCache; }
    public LinearLayout getItemJunkResidual() { return itemJunkResidual; }
    public ImageView getIvAdArrow() { return ivAdArrow; }
    public ImageView getIvAdSelect() { return ivAdSelect; }
    public ImageView getIvApkArrow() { return ivApkArrow; }
    public ImageView getIvApkSelect() { return ivApkSelect; }
    public ImageView getIvCacheArrow() { return ivCacheArrow; }
    public ImageView getIvCacheSelect() { return ivCacheSelect; }
    public ImageView getIvResidualArrow() { return ivResidualArrow; }
    public ImageView getIvResidualSelect() { return ivResidualSelect; }
    public JunkOptionItem getOptionApk() { return optionApk; }
    public JunkOptionItem getOptionBigVideo() { return optionBigVideo; }
    public JunkOptionItem getOptionNet() { return optionNet; }
    public JunkOptionItem getOptionPhoto() { return optionPhoto; }
    public JunkOptionItem getOptionShortcut() { return optionShortcut; }
    public JunkOptionItem getOptionVideo() { return optionVideo; }
    public CircularProgressIndicator getProgressCircularAd() { return progressCircularAd; }
    public CircularProgressIndicator getProgressCircularApk() { return progressCircularApk; }
    public CircularProgressIndicator getProgressCircularCache() { return progressCircularCache; }
    public CircularProgressIndicator getProgressCircularResidual() { return progressCircularResidual; }
    public View getTopBg() { return topBg; }
    public TextView getBtnClean() { return btnClean; }
    public TextView getTvApkSize() { return tvApkSize; }
    public TextView getTvCacheSize() { return tvCacheSize; }
    public TextView getTvDone() { return tvDone; }
    public TextView getTvResidualSize() { return tvResidualSize; }
    public FrameLayout getLayoutAd() { return containerAdArrow; }
    public FrameLayout getLayoutApk() { return containerApkArrow; }
    public FrameLayout getLayoutCache() { return containerCacheArrow; }
    public FrameLayout getLayoutResidual() { return containerResidualArrow; }
    public TextView getTvAd() { return tvAdSize; }
    public TextView getTvApk() { return tvApkSize; }
    public TextView getTvCache() { return tvCacheSize; }
    public TextView getTvResidual() { return tvResidualSize; }
    public ConstraintLayout getProgressLayout() { return containerLottieClean; }
    public LottieAnimationView getLoadingAnimation() { return lottieScan; }
    public ConstraintLayout getLoadingLayout() { return containerScanJunk; }
    public LinearLayout getStatusView() { return containerJunkFinish; }
    public View getGradientTitle() { return topBg; }
}
