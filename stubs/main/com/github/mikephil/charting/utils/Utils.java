// Stand-in for MPAndroidChart's Utils: the device's SDK level.
package com.github.mikephil.charting.utils;

import android.os.Build;

public class Utils {
    /** The device's SDK level. */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
