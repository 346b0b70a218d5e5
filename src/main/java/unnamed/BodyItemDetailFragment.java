/*
 * Each page reads a single BodyItem from its arguments Bundle, so pages must be created through
 * newInstance.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyItem;

/**
 * One page of the body-details screen: the item's icon, name, value with unit, and its level on
 * the level's background.
 */
public class BodyItemDetailFragment extends Fragment {
    /**
     * The Bundle key that newInstance writes and onCreateView reads back.
     */
    private static final String KEY_ITEM = "body_item";

    public static BodyItemDetailFragment newInstance(BodyItem item) {
        BodyItemDetailFragment fragment = new BodyItemDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_body_item_detail, container, false);
        // When the page is recreated, the item comes back from this Bundle; no other state is
        // kept.
        BodyItem item = getArguments().getParcelable(KEY_ITEM);
        // An image id of 0 means no icon, and the layout's default image is left in place.
        if (item.getImgId() != 0) {
            ((ImageView) root.findViewById(R.id.body_detail_id_icon)).setImageResource(item.getImgId());
        }
        ((TextView) root.findViewById(R.id.body_detail_id_name)).setText(item.getName());
        // A null unit shows the bare value; for example, value 23.5 with unit "%" displays as
        // "23.5%".
        String unit = item.getUnit() == null ? "" : item.getUnit();
        ((TextView) root.findViewById(R.id.body_detail_id_value)).setText(item.getValue() + unit);
        TextView level = root.findViewById(R.id.body_detail_id_level);
        level.setText(item.getBodyIndex());
        // A level background id of 0 keeps the layout's own background for the level text.
        if (item.getBodyId() != 0) {
            level.setBackgroundResource(item.getBodyId());
        }
        return root;
    }
}
