package unnamed;

import android.content.Context;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Compares the current user's two latest records, metric by metric, for the share screen's PK page.
 */
public class SharePKPresenter extends BasePresenter<SharePKView> {

    public void loadPkData(Context context) {
        SharePKView view = viewReference == null ? null : viewReference.get();
        if (view == null) {
            return;
        }
        String uid = AppPreferences.getInstance().getUid();
        BodyFat current = DatabaseManager.getLatestBodyFat(uid);
        BodyFat previous = DatabaseManager.getPreviousBodyFat(uid);
        if (current == null || previous == null) {
            view.onGetPagerDataEmpty();
            return;
        }
        view.onGetPagerData(current, previous);

        List<BodyItem> previousItems = BodyItemFactory.createBodyItems(context, previous);
        // A fresh list each time: the adapter clears the list it held before.
        List<SharePKData> items = new ArrayList<>();
        for (BodyItem item : BodyItemFactory.createBodyItems(context, current)) {
            BodyItem last = null;
            for (BodyItem candidate : previousItems) {
                if (candidate.getId() == item.getId()) {
                    last = candidate;
                    break;
                }
            }
            double change = last == null ? 0 : valueOf(item) - valueOf(last);
            items.add(new SharePKData(item, last, change));
        }
        // By metric id, so weight, BMI and body fat come first in that order (the page reads the
        // weight change at 0 and the body-fat change at 2).
        Collections.sort(items, new Comparator<SharePKData>() {
            @Override
            public int compare(SharePKData a, SharePKData b) {
                return Integer.compare(a.getCurrentItem().getId(), b.getCurrentItem().getId());
            }
        });
        view.onGetPagerDataSuccess(items);
    }

    /** The shown number of an item; a value that is not a number counts as 0. */
    private static double valueOf(BodyItem item) {
        try {
            return Double.parseDouble(item.getValue());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
