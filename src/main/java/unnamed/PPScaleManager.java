package unnamed;

import android.content.Context;

/**
 * The scale SDK's entry point: its debug flag, the application context and the QN SDK's start.
 */
public class PPScaleManager {
    public static boolean debug;
    public static Context appContext;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        QnScaleManager.getInstance().init(appContext);
    }

    public static boolean isBluetoothEnabled() {
        return appContext != null && BluetoothChecker.isBluetoothEnabled(appContext);
    }
}
