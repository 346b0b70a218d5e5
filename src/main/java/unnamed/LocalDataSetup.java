package unnamed;

import android.content.Context;

/**
 * Marks the local data as set up for this version of the app; MyApplication runs setUp when the
 * marker is missing or the saved version code is older than 6.
 */
public class LocalDataSetup {
    private static final int VERSION_CODE = 6;
    private static final String VERSION_NAME = "1.0.4";
    private static final String KEY_MARKER = "LOCAL_DATA_MARKER";

    /**
     * The version name the local data was set up for, or "" before the first set-up.
     */
    public static String readMarker(Context context) {
        return context.getSharedPreferences("set", Context.MODE_PRIVATE).getString(KEY_MARKER, "");
    }

    public static void setUp(Context context) {
        context.getSharedPreferences("set", Context.MODE_PRIVATE).edit().putString(KEY_MARKER, VERSION_NAME).commit();
        AppPreferences.initInstance(context).setLastVersionCode(VERSION_CODE);
    }
}
