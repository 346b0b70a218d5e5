/*
 * Holds one reading as plain public fields, filled one by one by the code that builds it. The
 * getters only return the fields, so any range or unit rule lies with that code. Because it
 * implements Serializable, a reading can be written out whole by Java serialization, which also
 * needs the value held in unit to be serializable.
 */
package unnamed;

import com.norveto.ppscale.business.device.PPUnitType;

import java.io.Serializable;

/**
 * One reading of a scale: weight and the body values worked out from it. sex is 1 male, 0 female.
 */
public class ScaleDataModel implements Serializable {

    public int age;
    public int bodyAge;
    public int bodyType;
    public int bodyScore;
    public double boneKg;
    public double bmi;
    public double fat;
    public double height;
    public int impedance;
    public double protein;
    public int sex;
    public int metabolize;
    public double muscleKg;
    public double visceralfat;
    public double watercontent;
    public double nofatWeightKg;
    public double subFat;
    public double standardWeightKg;
    public double weightKg;
    public String scaleType;
    public double bodySkeletal;
    public int sportType;
    public String scaleName;
    public PPUnitType unit;
    /** Decimal places the scale reports the weight with. */
    public int accuracyType;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings and unit.
     */
    public ScaleDataModel() {
    }

    /**
     * Sets only the weight and where it came from; every body value stays 0 until it is assigned.
     */
    public ScaleDataModel(double weightKg, String scaleType, String scaleName, PPUnitType unit) {
        this.weightKg = weightKg;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
        this.unit = unit;
    }

    public int getAge() {
        return age;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyType() {
        return bodyType;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public double getBmi() {
        return bmi;
    }

    public double getFat() {
        return fat;
    }

    public double getHeight() {
        return height;
    }

    public int getImpedance() {
        return impedance;
    }

    public double getProtein() {
        return protein;
    }

    public int getSex() {
        return sex;
    }

    public int getMetabolize() {
        return metabolize;
    }

    public double getMuscleKg() {
        return muscleKg;
    }

    public double getVisceralfat() {
        return visceralfat;
    }

    public double getWatercontent() {
        return watercontent;
    }

    public double getNofatWeightKg() {
        return nofatWeightKg;
    }

    public double getSubFat() {
        return subFat;
    }

    public double getStandardWeightKg() {
        return standardWeightKg;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public String getScaleType() {
        return scaleType;
    }

    public double getBodySkeletal() {
        return bodySkeletal;
    }

    public int getSportType() {
        return sportType;
    }

    public String getScaleName() {
        return scaleName;
    }

    /**
     * Returns the same field as getWeightKg.
     */
    public double getWeight() {
        return weightKg;
    }

    public int getAccuracyType() {
        return accuracyType;
    }
}
