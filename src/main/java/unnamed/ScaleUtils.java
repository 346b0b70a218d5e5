package unnamed;

import android.content.Context;

/**
 * Scale state kept on the phone.
 */
public class ScaleUtils {

    /** Keeps the user slot the scale assigned to this phone's user. */
    public static void saveUserIndex(Context context, int index) {
        context.getSharedPreferences("scale_sdk", Context.MODE_PRIVATE).edit().putInt("user_index", index).apply();
    }
}
