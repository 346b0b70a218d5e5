package unnamed;

import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;

/**
 * The baby home screen as its presenter sees it.
 */
public interface BabyMainView {
    void queryCurrentBabySuccess(UserInfo userInfo, BodyFat lastFat, double preWeight);
}
