package unnamed;

import android.util.Log;

import java.util.Arrays;

/**
 * Prints values to the log.
 */
public class LogPrinter {

    public static void print(Object[] values) {
        Log.d("LogPrinter", values == null ? "null" : Arrays.toString(values));
    }
}
