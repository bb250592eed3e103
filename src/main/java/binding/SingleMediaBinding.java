/*
 * Keeps typed references to the views of layout_single_media. inflate builds the tree under the
 * given parent and hands its root to bind. bind casts the root to ConstraintLayout and finds each
 * child once by id for the constructor. A binding points at that one tree for its whole life.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of the single-category card on the home page (layout_single_media).
 */
public final class SingleMediaBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView btnClean;

    public final FrameLayout cardView;

    public final TextView cleanDesc;

    public final ImageView coverImage;

    public final View coverMask;

    public final TextView desc;

    public final View shadowView;

    public final TextView title;

    /**
     * Views are stored in argument order. The four plain View or TextView pairs must not be
     * swapped, because a swap still compiles.
     */
    public SingleMediaBinding(ConstraintLayout rootView, TextView btnClean, FrameLayout cardView,
            TextView cleanDesc, ImageView coverImage, View coverMask, TextView desc,
            View shadowView, TextView title) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.cardView = cardView;
        this.cleanDesc = cleanDesc;
        this.coverImage = coverImage;
        this.coverMask = coverMask;
        this.desc = desc;
        this.shadowView = shadowView;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with the parent but without attaching lets the root take its layout parameters
     * from the parent, and addView then attaches it as the parent's last child. With
     * attachToParent true, a null parent throws NullPointerException; with false, the parent may
     * be null.
     */
    public static SingleMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_single_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * An id missing from the tree leaves a null field, and a root that is not a ConstraintLayout
     * throws ClassCastException.
     */
    public static SingleMediaBinding bind(View root) {
        return new SingleMediaBinding(
                (ConstraintLayout) root,
                root.findViewById(R.id.btn_clean),
                root.findViewById(R.id.card_view),
                root.findViewById(R.id.clean_desc),
                root.findViewById(R.id.cover_image),
                root.findViewById(R.id.cover_mask),
                root.findViewById(R.id.desc),
                root.findViewById(R.id.shadow_view),
                root.findViewById(R.id.title));
    }
}
