package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dornenex.healthu.entity.BodyFat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads one day's records for the history screen and opens the share screen.
 */
public class HistoryPresenter extends BasePresenter<HistoryView> {

    /**
     * date is "yyyy-MM-dd". A visited user's records come from BodyFatRepository, the own ones from
     * the local database.
     */
    public void loadBodyFats(String uid, String date, boolean visited) {
        List<BodyFat> list = new ArrayList<>();
        if (visited) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            for (BodyFat bodyFat : BodyFatRepository.getInstance().getBodyFats()) {
                if (date.equals(day.format(new Date(bodyFat.getTimeStamp())))) {
                    list.add(bodyFat);
                }
            }
        } else {
            List<BodyFat> onDate = DatabaseManager.getBodyFatsOnDate(uid, date);
            if (onDate != null) {
                list.addAll(onDate);
            }
        }
        HistoryView view = viewReference == null ? null : viewReference.get();
        if (view != null) {
            view.onQueryBodyFatSuccess(list);
        }
    }

    /**
     * Sharing opens the share screen, which reads the records itself. It is started by class name
     * until the share screen is built.
     */
    public void shareBodyFats(Activity activity, List<BodyFat> bodyFats) {
        activity.startActivity(new Intent().setClassName(activity, "com.dornenex.healthu.business.home.share.ShareActivity"));
    }
}
