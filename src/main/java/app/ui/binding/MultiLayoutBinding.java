/*
 * Binds one of three card layouts, picked by which constructor is called: variant 0 has a
 * LinearLayout root, variants 1 and 2 a ConstraintLayout root, and the same fields hold different
 * views in each. getRoot returns container for variant 0 and otherwise rootCard through
 * selectRoot. bind builds the media category card as variant 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;
import com.wyz.emlibrary.custom.RoundedImageView;

public final class MultiLayoutBinding implements ViewBinding {
    public final int variant;

    public final LinearLayout container;

    public final ImageView imageView;

    public final TextView detailText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View badgeView;

    public final View dividerView;

    public final View rootCard;

    /**
     * Variant 0: container is the root, and rootCard, badgeView and dividerView take TextViews.
     */
    public MultiLayoutBinding(LinearLayout rootView, TextView titleText, RoundedImageView imageView,
            TextView subtitleText, TextView detailText, TextView rootCard, TextView badgeView,
            TextView dividerView) {
        this.variant = 0;
        this.container = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.rootCard = rootCard;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
    }

    /**
     * Variant 1: rootCard is the root and container is a LinearLayout inside it.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, LinearLayout container,
            RoundedImageView imageView, ImageView badgeView, View dividerView,
            TextView titleText, TextView subtitleText, TextView detailText) {
        this.variant = 1;
        this.rootCard = rootView;
        this.container = container;
        this.imageView = imageView;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    /**
     * Variant 2: badgeView holds a ConstraintLayout and dividerView an ImageView.
     */
    public MultiLayoutBinding(ConstraintLayout rootView, ConstraintLayout badgeView,
            ImageView dividerView, LinearLayout container, ImageView imageView,
            TextView titleText, TextView subtitleText, TextView detailText) {
        this.variant = 2;
        this.rootCard = rootView;
        this.badgeView = badgeView;
        this.dividerView = dividerView;
        this.container = container;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 1:
                return selectRoot();
            case 0:
                return container;
            case 2:
            default:
                return selectRoot();
        }
    }

    /**
     * Every branch casts rootCard; on a variant 0 binding rootCard is a TextView and the cast
     * throws ClassCastException.
     */
    public final ConstraintLayout selectRoot() {
        switch (variant) {
            case 1:
                return (ConstraintLayout) rootCard;
            case 0:
            case 2:
            default:
                return (ConstraintLayout) rootCard;
        }
    }

    /** Binds layout_media_catrgory_item, one category card of the media category screen (variant 1). */
    public static MultiLayoutBinding bind(View root) {
        // The LinearLayout cast rules out the variant 2 constructor, whose second parameter is a
        // ConstraintLayout, so this call builds variant 1. container_count goes to container,
        // iv_cover to imageView, iv_flag to badgeView, view_shadow to dividerView, and tv_name,
        // tv_size and tv_count to titleText, subtitleText and detailText.
        return new MultiLayoutBinding((ConstraintLayout) root,
                (LinearLayout) root.findViewById(R.id.container_count), root.findViewById(R.id.iv_cover),
                root.findViewById(R.id.iv_flag), root.findViewById(R.id.view_shadow), root.findViewById(R.id.tv_name),
                root.findViewById(R.id.tv_size), root.findViewById(R.id.tv_count));
    }
}
