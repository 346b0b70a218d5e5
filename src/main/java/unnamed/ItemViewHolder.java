/*
 * Wraps one row view and caches its children by id in a SparseArray, so each id is searched once
 * per row.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Finds the views of one list row by id and keeps them for the next bind.
 */
public class ItemViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public static ItemViewHolder create(View itemView) {
        return new ItemViewHolder(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null cache entry also counts as missing, so an id that is not found is searched again
        // on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * The view for id must be of the cast type, or a ClassCastException is thrown.
     */
    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public View getItemView() {
        return itemView;
    }
}
