package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads one day's records for the history screen and shares picked records as text.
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

    /** One line per record (time, weight, body fat) through the system's share sheet. */
    public void shareBodyFats(Activity activity, List<BodyFat> bodyFats) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        StringBuilder text = new StringBuilder();
        for (BodyFat bodyFat : bodyFats) {
            text.append(time.format(new Date(bodyFat.getTimeStamp())))
                    .append(String.format(Locale.US, "  %.1f kg  %.1f%%", bodyFat.getWeightKg(), bodyFat.getFat()))
                    .append('\n');
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.history_share)));
    }
}
