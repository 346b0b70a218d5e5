package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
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
}
