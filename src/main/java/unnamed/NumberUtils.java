package unnamed;

/**
 * Number conversions for the body-index tables.
 */
public class NumberUtils {

    public static float toFloat(double value) {
        return (float) value;
    }
}
