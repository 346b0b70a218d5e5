package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.dornenex.healthu.application.MyApplication;

/**
 * The dialogs of the main screen's start: on the app's first launch, the hint to set up a Wi-Fi
 * scale's network (the main screen shows it when it applies).
 */
public class StartupHelper {

    public static void showStartupDialogs(Activity activity, FragmentManager fragmentManager) {
        if (MyApplication.launchCount == 1) {
            EventBusManager.getInstance().post("EVENT_STRING_SHOW_CONFIG_WIFI_HINT");
        }
    }
}
