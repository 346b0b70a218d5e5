package unnamed;

/**
 * Rounding of shown values.
 */
public class FloatFormatter {

    /** The value rounded half up to one decimal, e.g. 35.26 gives 35.3. */
    public static float roundFloat(double value) {
        return Math.round(value * 10) / 10f;
    }

    /** Kilograms in pounds, to one decimal. */
    public static float kgToLb(float kg) {
        return roundFloat(kg * 2.2046226);
    }

    /** Kilograms in jin (half kilograms), to one decimal. */
    public static float kgToJin(float kg) {
        return roundFloat(kg * 2);
    }

    /** Pounds in kilograms, to one decimal. */
    public static float lbToKg(float lb) {
        return roundFloat(lb / 2.2046226);
    }
}
