package unnamed;

import com.norveto.ppscale.vo.PPUserSex;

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

    /**
     * The scale SDK's sex of the app's code (1 male, anything else female).
     */
    public static PPUserSex toPPUserSex(int sex) {
        return sex == 1 ? PPUserSex.PPUserSexMale : PPUserSex.PPUserSexFemal;
    }
}
