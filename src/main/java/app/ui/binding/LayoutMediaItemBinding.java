/*
 * Holds the views of one media tile: the image, a pause icon, a selection icon and a size label
 * inside a frame. bind looks up each of them once under an already inflated tile, so an adapter
 * can reuse the references every time it fills that tile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of one photo or video tile (layout_media_item).
 */
public final class LayoutMediaItemBinding implements ViewBinding {
    /**
     * Public, unlike the root fields of the other bindings here, so callers can read the root
     * directly as well as through getRoot.
     */
    public final ConstraintLayout rootView;

    public final FrameLayout container;

    public final ImageView mediaImage;

    public final ImageView pauseIcon;

    public final ImageView selectIcon;

    public final TextView sizeText;

    public LayoutMediaItemBinding(ConstraintLayout rootView, FrameLayout container,
            ImageView mediaImage, ImageView pauseIcon, ImageView selectIcon, TextView sizeText) {
        this.rootView = rootView;
        this.container = container;
        this.mediaImage = mediaImage;
        this.pauseIcon = pauseIcon;
        this.selectIcon = selectIcon;
        this.sizeText = sizeText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws ClassCastException if root is not a ConstraintLayout, and any id that is not found
     * gives a null field.
     */
    public static LayoutMediaItemBinding bind(View root) {
        return new LayoutMediaItemBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.container),
                root.findViewById(R.id.media_image),
                root.findViewById(R.id.pause_icon),
                root.findViewById(R.id.select_icon),
                root.findViewById(R.id.size_text));
    }
}
