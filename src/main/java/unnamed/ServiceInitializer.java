package unnamed;

import android.content.Context;

/**
 * Keeps the application context for the SDK's services and helpers.
 */
public class ServiceInitializer {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }
}
