package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes one page per body item for the body-details screen and finds the page of the item that was
 * tapped (by its name; the first page when none matches).
 */
public class BodyFatDetailsPresenter<V extends BodyFatDetailsView> extends BasePresenter<V> {
    public Context context;

    public BodyFatDetailsPresenter(Context context) {
        this.context = context;
    }

    public void loadBodyFat(ArrayList<BodyItem> bodyItems, String currentName) {
        V view = viewReference == null ? null : viewReference.get();
        if (view == null || bodyItems == null) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < bodyItems.size(); i++) {
            fragments.add(BodyItemDetailFragment.newInstance(bodyItems.get(i)));
            if (currentName != null && currentName.equals(bodyItems.get(i).getName())) {
                index = i;
            }
        }
        view.showBodyFat(fragments, index);
    }
}
