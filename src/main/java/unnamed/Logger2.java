package unnamed;

import android.util.Log;

/**
 * The scale SDK's log: android.util.Log under the SDK's tag, switched off with setEnabled(false),
 * and every line handed to the app's log listener (BleSdkApi.setLogListener) if one is set.
 */
public class Logger2 {
    private static final String TAG = "ScaleSdk";
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger2.enabled = enabled;
    }

    private static void write(int priority, String tag, String msg) {
        if (enabled) Log.println(priority, tag, msg);
        LogCallback callback = LogManager.getInstance().callback;
        if (callback != null) callback.onLog(tag + ": " + msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * Upper-case hex, one space between bytes ("12 0F 01"); "null" for null.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
