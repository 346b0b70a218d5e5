/*
 * Makes one ScaleItem of the given type from a reading and a user. Masses 21 to 24 are the weight
 * times a percentage over 100, rates 25 to 27 are a mass times 100 over the weight, and 28 to 31
 * come from the height, BMR or age. valueType starts at 0, and only 31 to 34 set it to 1. A type
 * outside 21 to 34 returns an item with nothing but its type and value type set.
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.ixrivio.device.ScaleItem;
import com.ixrivio.device.ScaleUser;

/**
 * Builds the items worked out from other values: the masses and rates 21 to 31 and the
 * impedances 32 to 34. The user may be null (a stored reading of no known user); the items that
 * need the height or age are then 0.
 */
public class ScaleItemFactory {

    public static ScaleItem create(ScaleUser user, BleScaleData data, int type) {
        double weight = data.getWeight();
        // The height is taken as centimetres: 170 gives 1.7 m, and a null user gives 0.
        double heightM = user == null ? 0 : user.getHeight() / 100.0;
        // This is the weight at a BMI of 22: for 1.7 m, 22 × 1.7 × 1.7 = 63.58 kg. With no user it
        // is 0.
        double standardWeight = 22 * heightM * heightM;
        ScaleItem item = new ScaleItem();
        item.setType(type);
        item.setValueType(0);
        switch (type) {
            case 21:
                item.setName("fat mass");
                // For 70 kg at 20 % body fat, 70 × 20 / 100 = 14 kg.
                item.setValue(weight * data.getBodyfat() / 100);
                break;
            case 22:
                item.setName("water mass");
                item.setValue(weight * data.getWater() / 100);
                break;
            case 23:
                item.setName("protein mass");
                item.setValue(weight * data.getProtein() / 100);
                break;
            case 24:
                item.setName("subcutaneous fat mass");
                item.setValue(weight * data.getSubfat() / 100);
                break;
            case 25:
                item.setName("muscle mass rate");
                // The weight check keeps a zero weight from giving an infinite or NaN rate. For
                // example, 28 kg of muscle on 70 kg gives 40.
                item.setValue(weight > 0 ? data.getMuscleMass() * 100 / weight : 0);
                break;
            case 26:
                item.setName("bone rate");
                item.setValue(weight > 0 ? data.getBone() * 100 / weight : 0);
                break;
            case 27:
                item.setName("lean body weight rate");
                item.setValue(weight > 0 ? data.getLbm() * 100 / weight : 0);
                break;
            case 28:
                item.setName("standard weight");
                item.setValue(standardWeight);
                break;
            case 29:
                item.setName("weight control");
                // A positive value means weight to gain, a negative one weight to lose: 63.58 − 70
                // = −6.42. The user check keeps a missing user from giving −weight.
                item.setValue(user == null ? 0 : standardWeight - weight);
                break;
            case 30:
                item.setName("BMR per kg");
                // A BMR of 1540 over 70 kg gives 22.
                item.setValue(weight > 0 ? data.getBmr() / weight : 0);
                break;
            case 31:
                item.setName("metabolic age difference");
                item.setValueType(1);
                // Body age minus the age from the birthday: 35 − 40 = −5 means a body five years
                // younger.
                item.setValue(user == null ? 0 : data.getBodyAge() - BirthdayUtils.getAge(user.getBirthDay()));
                break;
            case 32:
                item.setName("impedance");
                item.setValueType(1);
                // Types 32 and 33 read two different 50 values of the reading, getTrueResistance50
                // and getResistance50.
                item.setValue(data.getTrueResistance50());
                break;
            case 33:
                item.setName("impedance 50");
                item.setValueType(1);
                item.setValue(data.getResistance50());
                break;
            case 34:
                item.setName("impedance 500");
                item.setValueType(1);
                item.setValue(data.getResistance500());
                break;
        }
        return item;
    }
}
