package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings and timestamps in the device's time zone.
 */
public class DateFormatUtil {

    /**
     * The date the given number of days before today, as "yyyy-MM-dd".
     */
    public static String getDateDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    /**
     * Milliseconds of a date string read with the given pattern.
     */
    public static long parseToMillis(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
    }

    /**
     * A time in milliseconds as the given pattern.
     */
    public static String format(long timeMs, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMs));
    }

    /**
     * A time in milliseconds as its day, "yyyy-MM-dd".
     */
    public static String formatMillis(long timeMs) {
        return format(timeMs, "yyyy-MM-dd");
    }

    /**
     * Now, as the given pattern.
     */
    public static String getCurrentDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /**
     * A date string read with the given pattern, or null when it does not match.
     */
    public static Date parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Milliseconds of a "yyyy-MM-dd" day, or 0 when it does not match.
     */
    public static long parseDate(String date) {
        Date parsed = parseDate(date, "yyyy-MM-dd");
        return parsed == null ? 0L : parsed.getTime();
    }

    /**
     * A date picked in the calendar, "y/M/d", as "yyyy-MM-dd"; any other text is returned as it is.
     */
    public static String formatDateString(String date) {
        Date parsed = parseDate(date, "y/M/d");
        return parsed == null ? date : format(parsed.getTime(), "yyyy-MM-dd");
    }

    /** The time now, in ms. */
    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
