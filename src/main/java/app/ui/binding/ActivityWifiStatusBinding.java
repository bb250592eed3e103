package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_wifi_status; WifiStatusActivity looks them up itself.
 */
public final class ActivityWifiStatusBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FrameLayout containerBack;

    public final LinearLayout containerChildDetails;

    public final LinearLayout containerChildDevice;

    public final FrameLayout containerDetailsArrow;

    public final FrameLayout containerDeviceArrow;

    public final FrameLayout containerLottieBack;

    public final ConstraintLayout containerLottieWifi;

    public final FrameLayout containerNavi;

    public final LinearLayout containerWifiInfo;

    public final ImageView ivDetailsArrow;

    public final ImageView ivDeviceArrow;

    public final View ivTopBg;

    public final LottieAnimationView lottieWifi;

    public final TextView tvDone;

    public final TextView tvScanWifiName;

    public final TextView tvWifiName;

    public ActivityWifiStatusBinding(RelativeLayout rootView, FrameLayout containerBack,
            LinearLayout containerChildDetails, LinearLayout containerChildDevice,
            FrameLayout containerDetailsArrow, FrameLayout containerDeviceArrow,
            FrameLayout containerLottieBack, ConstraintLayout containerLottieWifi,
            FrameLayout containerNavi, LinearLayout containerWifiInfo, ImageView ivDetailsArrow,
            ImageView ivDeviceArrow, View ivTopBg, LottieAnimationView lottieWifi, TextView tvDone,
            TextView tvScanWifiName, TextView tvWifiName) {
        this.rootView = rootView;
        this.containerBack = containerBack;
        this.containerChildDetails = containerChildDetails;
        this.containerChildDevice = containerChildDevice;
        this.containerDetailsArrow = containerDetailsArrow;
        this.containerDeviceArrow = containerDeviceArrow;
        this.containerLottieBack = containerLottieBack;
        this.containerLottieWifi = containerLottieWifi;
        this.containerNavi = containerNavi;
        this.containerWifiInfo = containerWifiInfo;
        this.ivDetailsArrow = ivDetailsArrow;
        this.ivDeviceArrow = ivDeviceArrow;
        this.ivTopBg = ivTopBg;
        this.lottieWifi = lottieWifi;
        this.tvDone = tvDone;
        this.tvScanWifiName = tvScanWifiName;
        this.tvWifiName = tvWifiName;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    // The name loader reads the scan overlay and the name rows under these names.
    public TextView getWifiNameView() { return tvScanWifiName; }
    public LottieAnimationView getLoadingView() { return lottieWifi; }
    public ConstraintLayout getContentView() { return containerLottieWifi; }
    public TextView getWifiNameSummary() { return tvWifiName; }
}
