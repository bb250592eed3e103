/*
 * Gives the media category screen typed access to its navigation bar, the recycle bin entry, the
 * category list and the count, size, unit and title texts. inflate builds the tree from
 * activity_medias_category with no parent and passes it to bind, which finds all eight children
 * once. bind can also be called on a tree that already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of activity_medias_category: photo or video categories.
 */
public final class MediasCategoryBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout containerBack;

    public final LinearLayout containerNavi;

    public final FrameLayout containerRecycleBin;

    public final RecyclerView recCategory;

    public final TextView tvCount;

    public final TextView tvSize;

    public final TextView tvTitle;

    /**
     * A separate view from tvSize, so the number and its unit are set on two different TextViews.
     */
    public final TextView tvUnit;

    public MediasCategoryBinding(LinearLayout rootView, FrameLayout containerBack,
            LinearLayout containerNavi, FrameLayout containerRecycleBin, RecyclerView recCategory,
            TextView tvCount, TextView tvSize, TextView tvTitle, TextView tvUnit) {
        this.rootView = rootView;
        this.containerBack = containerBack;
        this.containerNavi = containerNavi;
        this.containerRecycleBin = containerRecycleBin;
        this.recCategory = recCategory;
        this.tvCount = tvCount;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
        this.tvUnit = tvUnit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so no LayoutParams are generated from the root's layout_ attributes, and
     * the caller attaches the returned root.
     */
    public static MediasCategoryBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_medias_category, null, false));
    }

    /**
     * Casts root to LinearLayout, and an id that is not found gives a null field.
     */
    public static MediasCategoryBinding bind(View root) {
        return new MediasCategoryBinding(
                (LinearLayout) root,
                root.findViewById(R.id.container_back),
                root.findViewById(R.id.container_navi),
                root.findViewById(R.id.container_recycle_bin),
                root.findViewById(R.id.rec_category),
                root.findViewById(R.id.tv_count),
                root.findViewById(R.id.tv_size),
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.tv_unit));
    }
}
