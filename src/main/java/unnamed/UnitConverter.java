package unnamed;

/**
 * Conversions between the scale's values and the app's codes.
 */
public class UnitConverter {

    /**
     * The app's sex code of a reading: 1 male, 0 female (as AppPreferences and BODY_FAT keep it).
     */
    public static int getSexCode(int sex) {
        return sex == 1 ? 1 : 0;
    }
}
