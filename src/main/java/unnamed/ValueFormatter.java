package unnamed;

/**
 * A weight in kilograms in the user's unit, as the comparison rows show it.
 */
public class ValueFormatter {

    /** The value in the chosen unit with its unit label, e.g. "70.5kg". */
    public static String formatValue(AppPreferences preferences, double kg) {
        return formatValueNoUnit(preferences, kg) + WeightFormatter.getWeightUnit(preferences);
    }

    /** The same for a weight measured by the named scale. */
    public static String formatValue(AppPreferences preferences, double kg, String scaleName) {
        return formatValue(preferences, kg);
    }

    public static float formatValueNoUnit(AppPreferences preferences, double kg) {
        return WeightFormatter.convertWeight(preferences, kg);
    }

    public static float formatValueNoUnit(AppPreferences preferences, double kg, String scaleName) {
        return formatValueNoUnit(preferences, kg);
    }
}
