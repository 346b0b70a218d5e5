package unnamed;

import android.util.Log;

public class ScaleLog {
    public static final String TAG = "ScaleLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    /** A step of a measurement worth keeping in the log. */
    public static void record(String msg) {
        Log.i(TAG, msg);
    }
}
