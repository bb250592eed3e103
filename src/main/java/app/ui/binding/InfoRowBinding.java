/*
 * Binds a row of two texts that shows a key and its value. inflate builds the row from
 * layout_info_row, adds it to a parent if asked, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.duty.deviceclean.phonesto.R;

/**
 * Views of one key and value row (layout_info_row).
 */
public final class InfoRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView keyText;

    public final TextView valueText;

    public InfoRowBinding(LinearLayout rootView, TextView keyText, TextView valueText) {
        this.rootView = rootView;
        this.keyText = keyText;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the parent only supplies LayoutParams, then adds the row
     * itself. Inflating with true would return the parent instead of the row that bind needs. When
     * attachToParent is true, parent must be non-null or addView throws NullPointerException.
     */
    public static InfoRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_info_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InfoRowBinding bind(View root) {
        return new InfoRowBinding(
                (LinearLayout) root,
                root.findViewById(R.id.key_text),
                root.findViewById(R.id.value_text));
    }
}
