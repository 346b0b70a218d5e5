/*
 * Offers two static helpers: a text check for coordinate strings, and a copy of a MeasureData's
 * user fields into a UserInfoChange.
 */
package com.dravanex.scale.wsp.util;

import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.wsp.model.send.UserInfoChange;

public class WspUtils {

    /**
     * A decimal degree such as "113.95" or "-22.5", at most 180 either way.
     */
    public static boolean isValidCoordinate(String value) {
        // The pattern rejects null, exponents, a leading plus and more than three integer digits
        // before the range test, so parseDouble cannot fail here. For example, "-181.0" passes the
        // pattern but fails the range.
        if (value == null || !value.matches("-?\\d{1,3}(\\.\\d+)?")) {
            return false;
        }
        return Math.abs(Double.parseDouble(value)) <= 180;
    }

    public static UserInfoChange buildUserInfo(MeasureData user) {
        return new UserInfoChange(user.getUserIndex(), user.getConsentCode(), user.getGender(), user.getHeight(),
                user.getAge(), user.getBirthday(), user.getAthleteType());
    }
}
