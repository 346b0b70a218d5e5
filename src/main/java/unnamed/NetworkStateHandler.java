package unnamed;

import android.content.Context;

/**
 * What the app does when the network comes back: a logged-in user's records and profile are
 * brought up to date with the backend.
 */
public class NetworkStateHandler {

    public static void onConnected(Context context) {
        AppPreferences preferences = AppPreferences.initInstance(context);
        if (preferences.isLoggedIn()) {
            WeightFormatter.loadUserInfo(context, preferences);
        }
    }
}
