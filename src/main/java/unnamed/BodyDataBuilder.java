/*
 * Copies the weight and each body item from the SDK's ScaleData by item id, taking 0 for any item
 * that has no value. It recovers the impedance from the stored resistance and fills in height,
 * sex, age and athlete type from the measured ScaleUser.
 */
package unnamed;

import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleItem;
import com.ixrivio.device.ScaleUser;

/**
 * Turns an SDK ScaleData into the app's BodyMeasureData. An item the licence does not grant is 0.
 */
public class BodyDataBuilder {

    public static BodyMeasureData build(ScaleData scaleData, ScaleDevice device) {
        BodyMeasureData body = new BodyMeasureData();
        body.weightKg = scaleData.getWeight();
        body.bmi = value(scaleData, 2);
        body.fat = value(scaleData, 3);
        body.subFat = value(scaleData, 4);
        body.visceralfat = value(scaleData, 5);
        body.watercontent = value(scaleData, 6);
        body.bodySkeletal = value(scaleData, 7);
        body.boneKg = value(scaleData, 8);
        // The int fields are truncated by the cast, not rounded, so 1499.9 becomes 1499.
        body.metabolize = (int) value(scaleData, 9);
        body.bodyType = (int) value(scaleData, 10);
        body.protein = value(scaleData, 11);
        body.nofatWeightKg = value(scaleData, 12);
        body.muscleKg = value(scaleData, 13);
        body.bodyAge = (int) value(scaleData, 14);
        body.bodyScore = (int) value(scaleData, 15);
        body.standardWeightKg = value(scaleData, 28);
        // ScaleData keeps the resistance xor-ed with the weight's key (BleScaleData.encryptResistance)
        int key = (int) Math.round(scaleData.getWeight() * 100) & 0xFFFF;
        // A resistance of 0 stays 0 rather than turning into the key itself, and the result is
        // kept within 16 bits.
        body.impedance = scaleData.resistance50 == 0 ? 0 : (scaleData.resistance50 ^ key) & 0xFFFF;
        // QN readings are tagged "CF", as QnScaleManager tags its weights
        body.scaleType = "CF";
        ScaleUser user = scaleData.getUser();
        body.height = user.getHeight();
        // Any gender other than exactly "male", including null, is stored as 0.
        body.sex = "male".equals(user.getGender()) ? 1 : 0;
        // The age is counted in whole years up to today, not up to the time of the measurement.
        body.age = BirthdayUtils.getAge(user.getBirthDay());
        body.sportType = user.getAthleteType();
        return body;
    }

    private static double value(ScaleData scaleData, int type) {
        ScaleItem item = scaleData.getItemById(type);
        return item == null ? 0 : item.getValue();
    }
}
