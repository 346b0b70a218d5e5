package unnamed;

import com.dornenex.healthu.entity.BodyFat;

import java.util.ArrayList;

/**
 * The weight curve's screen, told by WeightCurvePresenter what it loaded.
 */
public interface WeightCurveView {
    /** The records of a day / week / month / year query, oldest first. */
    void onQueryBodyFatSuccess(ArrayList<BodyFat> data);

    /** The records of a date range, oldest first. */
    void onGetSelectDataSuccess(ArrayList<BodyFat> data);
}
