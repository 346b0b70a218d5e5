package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.dornenex.healthu.R;

/**
 * The prompt to rate the app: counted from the first time it is asked about, shown once when the
 * caller's condition holds, and not again after an answer.
 */
public class StarRatingHelper {

    public interface Condition {
        boolean test(boolean isShow);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("star_rating", Context.MODE_PRIVATE);
    }

    /** When counting began (ms, as text); set on the first call. */
    public static String getStartTimestamp(Context context) {
        SharedPreferences prefs = prefs(context);
        String start = prefs.getString("START_TIMESTAMP", null);
        if (start == null) {
            start = String.valueOf(System.currentTimeMillis());
            prefs.edit().putString("START_TIMESTAMP", start).apply();
        }
        return start;
    }

    public static void showRatingIfNeeded(Context context, FragmentManager fragmentManager, Condition condition) {
        final SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean("ANSWERED", false) || !condition.test(true)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.star_rating_text)
                .setPositiveButton(R.string.star_rating_ok, (dialog, which) -> prefs.edit().putBoolean("ANSWERED", true).apply())
                .setNegativeButton(R.string.star_rating_later, null)
                .show();
    }
}
