package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyFatEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the weight curve's records from the local store and hands them to the view.
 */
public class WeightCurvePresenter extends BasePresenter<WeightCurveView> {
    /** The user of the last day / week / month / year query. */
    private String uid;
    private static final int FRIEND_PAGE_SIZE = 100;
    private boolean friendFetched;

    /**
     * dateType 0 day, 1 week, 2 month, 3 year picks the period; bType is the curve item and is
     * DatabaseManager.getBodyFatByPeriod's mode for the items it averages (0 to 8). The other items
     * are not in those averages and are read as single records of the period.
     */
    public void queryBodyFat(String uid, int dateType, int bType, boolean visited) {
        this.uid = uid;
        // A visited friend's records are on the backend: fetched once, kept locally, then read
        if (visited && !friendFetched) {
            fetchFriendRecords(uid, 1, () -> queryBodyFat(uid, dateType, bType, true));
            return;
        }
        int mode = bType <= 8 ? bType : 1;
        List<BodyFat> found = DatabaseManager.getBodyFatByPeriod(uid, dateType, mode);
        WeightCurveView view = getView();
        if (view != null) {
            view.onQueryBodyFatSuccess(found == null ? new ArrayList<BodyFat>() : new ArrayList<>(found));
        }
    }

    /**
     * Records of the curve's user from startDate to endDate, whole days; the dates as the calendar
     * gives them ("y/M/d") or "yyyy-MM-dd".
     */
    public void queryBodyFatByRange(String startDate, String endDate, boolean visited) {
        String user = visited || uid != null ? uid : AppPreferences.getInstance().getUid();
        List<BodyFat> found = user == null ? null : DatabaseManager.getBodyFatsBetweenDates(user,
                DateFormatUtil.formatDateString(startDate), DateFormatUtil.formatDateString(endDate));
        ArrayList<BodyFat> list = found == null ? new ArrayList<BodyFat>() : new ArrayList<>(found);
        // the store gives newest first; the curve runs oldest to newest
        Collections.reverse(list);
        WeightCurveView view = getView();
        if (view != null) {
            view.onGetSelectDataSuccess(list);
        }
    }

    /** Fetches the friend's records page by page into the local store, then runs done. */
    private void fetchFriendRecords(String friendUid, int page, Runnable done) {
        ApiClient.getInstance().fetchBodyFats(friendUid, null, page, FRIEND_PAGE_SIZE, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                BodyFatEntity entity = MyApplication.getGson().fromJson(response.getBody(), BodyFatEntity.class);
                BodyFatEntity.ObjBean obj = entity == null || entity.getCode() != 200 ? null : entity.getObj();
                if (obj != null) {
                    WeightFormatter.saveBodyFatList(obj.getList());
                    if (page < obj.getTotalPage()) {
                        fetchFriendRecords(friendUid, page + 1, done);
                        return;
                    }
                }
                friendFetched = true;
                done.run();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                // offline: what is kept locally is shown
                friendFetched = true;
                done.run();
            }
        });
    }

    /** All records of the curve's user. */
    public List<BodyFat> getBodyFats() {
        return uid == null ? new ArrayList<BodyFat>() : DatabaseManager.getBodyFatsByUid(uid);
    }

    private WeightCurveView getView() {
        return viewReference == null ? null : viewReference.get();
    }
}
