package unnamed;

/**
 * Now in seconds, and the weight of the last live reading, for telling a replayed stored record
 * from the reading just taken.
 */
public class TimeUtils {

    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** The home page keeps each shown reading's weight (AppPreferences WEIGHT). */
    public static double lastWeightKg() {
        return AppPreferences.getInstance().getWeight();
    }
}
