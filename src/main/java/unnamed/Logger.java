/*
 * Writes app log lines to android.util.Log under one fixed tag, or under the given tag in the
 * two-argument forms; nothing switches it off.
 */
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

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logMessage(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Delegates to Logger2, so both loggers format bytes as spaced upper-case hex.
     */
    public static String bytesToHex(byte[] bytes) {
        return Logger2.bytesToHex(bytes);
    }

    public static void warn(String msg) {
        // String.valueOf turns a null message into the text "null" before logging.
        android.util.Log.w(TAG, String.valueOf(msg));
    }
}
