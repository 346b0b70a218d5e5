package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Labels of a record's time for lists and curve axes, in the app's locale; times follow the
 * device's 12/24-hour setting.
 */
public class TimeFormatter {

    /** Date and time, e.g. "2026-12-16 08:30" or "2026-12-16 08:30PM": callers split on the one space. */
    public static String formatTimestamp(long timeMs, Context context) {
        return format(timeMs, "yyyy-MM-dd " + timePattern(context).replace(" ", ""));
    }

    /** Time of day, e.g. "08:30". */
    public static String formatShortTime(long timeMs, Context context) {
        return format(timeMs, timePattern(context));
    }

    /** Month, day and time, e.g. "12-16 08:30". */
    public static String formatDateTime(long timeMs, Context context) {
        return format(timeMs, "MM-dd " + timePattern(context));
    }

    /** Month and day, e.g. "12-16". */
    public static String formatShortDate(long timeMs, Context context) {
        return format(timeMs, "MM-dd");
    }

    /** Year and month, e.g. "2026-12". */
    public static String formatYearMonth(long timeMs, Context context) {
        return format(timeMs, "yyyy-MM");
    }

    private static String timePattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    private static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, LocaleUtils.getLocale()).format(new Date(timeMs));
    }

    /** Orders two times: below 0 when a is earlier, 0 when equal, above 0 when later. */
    public static long compare(long a, long b) {
        return Long.compare(a, b);
    }
}
