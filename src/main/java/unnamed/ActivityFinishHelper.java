package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.dornenex.healthu.business.home.setGoal.HomeSetGoalActivity;

/**
 * Opens the set-goal screen, or with manual true the manual-weight screen (the same screen); finish
 * also closes the screen it was opened from.
 */
public class ActivityFinishHelper {

    public static void open(Activity activity, boolean manual) {
        Intent intent = new Intent(activity, HomeSetGoalActivity.class);
        intent.putExtra(HomeSetGoalActivity.MANUAL_SCALE, manual);
        activity.startActivity(intent);
    }

    public static void finish(Activity activity, boolean manual) {
        open(activity, manual);
        activity.finish();
    }
}
