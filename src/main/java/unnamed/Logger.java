package unnamed;

import android.util.Log;

/**
 * The app's log: one tag for all of its messages.
 */
public class Logger {
    private static final String TAG = "HealthU";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
