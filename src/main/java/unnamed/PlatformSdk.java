package unnamed;

import android.content.Context;

/**
 * Start-up of the third-party platforms (sharing, sign-in). No outside host is reached.
 */
public class PlatformSdk {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
