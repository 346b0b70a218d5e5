// Stand-in for MPAndroidChart's Utils, under the name the first commit gives it.
package unnamed;

import android.os.Build;

public class re {
    /** The device's SDK level. */
    public static int e() {
        return Build.VERSION.SDK_INT;
    }
}
