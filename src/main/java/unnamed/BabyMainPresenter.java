package unnamed;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;

/**
 * Loads the baby account, its latest record and the weight change since the record before.
 */
public class BabyMainPresenter extends BasePresenter<BabyMainView> {

    public void queryCurrentBaby(String uid) {
        BabyMainView view = viewReference == null ? null : viewReference.get();
        if (view == null) {
            return;
        }
        UserInfo userInfo = DatabaseManager.getUserInfo(uid);
        BodyFat lastFat = DatabaseManager.getLatestBodyFat(uid);
        // newest weight minus the one before; 0 with fewer than two records
        double change = DatabaseManager.getWeightChange(uid);
        view.queryCurrentBabySuccess(userInfo, lastFat, change);
    }
}
