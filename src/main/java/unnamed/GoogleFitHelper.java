package unnamed;

import android.content.Context;

/**
 * Writing weights to Google Fit. It needs a Google account signed in for fitness, which no screen
 * of this build makes (the first-start screen offers Fitbit only), so it is never connected.
 */
public class GoogleFitHelper {

    public static boolean isConnected(Context context) {
        return false;
    }

    public static void insertWeight(Context context, float weightKg) {
        if (!isConnected(context)) {
            Logger.info("GoogleFitHelper: not connected, weight " + weightKg + " not written");
        }
    }
}
