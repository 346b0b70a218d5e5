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

    /** Centimetres in whole inches, e.g. 170 gives 67. */
    public static float cmToInches(float cm) {
        return Math.round(cm / 2.54f);
    }

    /** Centimetres as feet and inches, e.g. 170 gives 5'7". */
    public static String formatInches(float cm) {
        return formatInches(Math.round(cm / 2.54f));
    }

    /** Whole inches as feet and inches, e.g. 67 gives 5'7". */
    public static String formatInches(int inches) {
        return inches / 12 + "'" + inches % 12 + "\"";
    }

    /** A height written as feet and inches (5'7") in whole centimetres, e.g. 170; 0 when it is not one. */
    public static int parseInches(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)'(\\d+)").matcher(text);
        if (!m.find()) {
            return 0;
        }
        return Math.round((Integer.parseInt(m.group(1)) * 12 + Integer.parseInt(m.group(2))) * 2.54f);
    }

    /** Pounds in kilograms, to one decimal. */
    public static float lbToKg(float lb) {
        return roundFloat(lb / 2.2046226);
    }
}
