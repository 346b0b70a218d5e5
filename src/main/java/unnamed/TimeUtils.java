package unnamed;

/**
 * Now, and the weight of the last reading MeasureRecorder kept: for telling a stored reading the
 * scale hands on later from the one just measured.
 */
public class TimeUtils {

    public static long currentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static double lastWeightKg() {
        return MeasureRecorder.lastWeightKg;
    }
}
