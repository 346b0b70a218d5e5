package unnamed;

import android.content.Context;

/**
 * The scale SDK's entry point: its debug flag and the application context.
 */
public class PPScaleManager {
    public static boolean debug;
    public static Context appContext;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
