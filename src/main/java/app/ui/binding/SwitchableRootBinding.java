/*
 * Binds either of two layouts through five shared view fields: inflate builds the media multiple
 * items card as variant 0, and the media getters read the same fields as the home bottom view's
 * rows. getRoot casts rootGroup by variant, and each typed getter casts a field, so a getter works
 * only on the layout whose views it expects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;
import com.example.clean.ui.custom.MediaMultipleItems;
import com.example.clean.ui.custom.MediaSingleItem;

public final class SwitchableRootBinding implements ViewBinding {
    // 0 when the root is a ConstraintLayout, otherwise a LinearLayout
    public final int variant;

    public final ViewGroup rootGroup;

    public final ViewGroup secondGroup;

    public final ViewGroup thirdGroup;

    public final View dividerView;

    public final View footerView;

    public SwitchableRootBinding(ViewGroup rootGroup, ViewGroup secondGroup,
            ViewGroup thirdGroup, View dividerView, View footerView, int variant) {
        this.variant = variant;
        this.rootGroup = rootGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        switch (variant) {
            case 0:
                // A variant that does not match rootGroup's real type makes this cast throw
                // ClassCastException.
                return (ConstraintLayout) rootGroup;
            default:
                return (LinearLayout) rootGroup;
        }
    }

    /**
     * Inflates layout_media_multiple_items (variant 0): the "view all" button, the category list,
     * the description and the title.
     */
    public static SwitchableRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent, so parent must not be null then.
        View root = inflater.inflate(R.layout.layout_media_multiple_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // container_more and rec_category fill ViewGroup parameters and must be ViewGroups;
        // tv_desc goes to dividerView and tv_title to footerView.
        return new SwitchableRootBinding((ViewGroup) root, root.findViewById(R.id.container_more),
                root.findViewById(R.id.rec_category), root.findViewById(R.id.tv_desc),
                root.findViewById(R.id.tv_title), 0);
    }

    /**
     * In an inflated binding thirdGroup holds rec_category, the view this cast expects.
     */
    public RecyclerView getRecycle() { return (RecyclerView) thirdGroup; }

    // layout_home_bottom_view (variant 1) holds the four media rows of the home page.
    public MediaSingleItem getItemScreenshots() { return (MediaSingleItem) dividerView; }
    /**
     * On a binding from inflate these fields hold the card's own views, which these casts do not
     * expect.
     */
    public MediaMultipleItems getItemImages() { return (MediaMultipleItems) secondGroup; }
    public MediaMultipleItems getItemVideos() { return (MediaMultipleItems) thirdGroup; }
    public MediaSingleItem getItemBigVideos() { return (MediaSingleItem) footerView; }
}
