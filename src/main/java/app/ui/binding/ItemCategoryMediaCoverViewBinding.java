/*
 * Holds the views of one category cover (the name, count, cover image, media flag and shadow) so
 * an adapter can fill them for each item. bind takes a view that was already inflated and looks up
 * each child once. getRoot and selectRoot return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of one category cover in the home list (item_category_media_cover_view).
 */
public final class ItemCategoryMediaCoverViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView categoryName;

    public final LinearLayout container;

    public final TextView countText;

    public final ImageView coverImage;

    public final ImageView mediaFlag;

    /**
     * Typed as a plain View, so a view of any class with this id can fill it.
     */
    public final View shadowView;

    public ItemCategoryMediaCoverViewBinding(ConstraintLayout rootView, TextView categoryName,
            LinearLayout container, TextView countText, ImageView coverImage, ImageView mediaFlag,
            View shadowView) {
        this.rootView = rootView;
        this.categoryName = categoryName;
        this.container = container;
        this.countText = countText;
        this.coverImage = coverImage;
        this.mediaFlag = mediaFlag;
        this.shadowView = shadowView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Casts root to ConstraintLayout and throws ClassCastException for any other root type. An id
     * that is not found under root gives a null field.
     */
    public static ItemCategoryMediaCoverViewBinding bind(View root) {
        return new ItemCategoryMediaCoverViewBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.category_name),
                root.findViewById(R.id.container),
                root.findViewById(R.id.count_text),
                root.findViewById(R.id.cover_image),
                root.findViewById(R.id.media_flag),
                root.findViewById(R.id.shadow_view));
    }

    /**
     * Returns the same ConstraintLayout as getRoot.
     */
    public ConstraintLayout selectRoot() {
        return rootView;
    }
}
