/*
 * Builds one scale reading from a weight, an impedance and a user profile. The main constructor
 * copies the user's height, age, sex and sport type and passes them, with the weight and
 * impedance, to the scale SDK's BleScaleData. It then stores each body value that BleScaleData
 * reports in the inherited fields. The weight-only constructor takes the same path with impedance
 * 0. Setters let a caller overwrite single values afterwards, while heart rate and device type are
 * only ever set by the caller.
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPUserSex;

/**
 * A measurement as the home screen and the scale manager hand it on: the reading's values plus the
 * heart rate that some scales report. The constructors with a user work the body values out from
 * weight and impedance as the scale SDK does.
 */
public class BodyMeasureData extends ScaleDataModel {

    /**
     * Stays 0 unless setHeartRate or a direct write sets it, because no constructor fills it.
     */
    public int heartRate;
    /**
     * There is no setter for this, and no constructor sets it, so it reads 0 unless it is written
     * directly.
     */
    public int deviceType;

    public BodyMeasureData() {
    }

    /** A reading with an impedance: BMI and the body values for this user. */
    public BodyMeasureData(double weightKg, int impedance, String scaleType, PPUserModel user, String scaleName) {
        this.weightKg = weightKg;
        this.impedance = impedance;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
        this.height = user.userHeight;
        this.age = user.age;
        // Any sex other than PPUserSexMale, null included, maps to 0. setGender below reads this
        // field, so this line must run before it.
        this.sex = user.sex == PPUserSex.PPUserSexMale ? 1 : 0;
        this.sportType = user.sportsman;
        MeasureData measureUser = new MeasureData();
        measureUser.setHeight(user.userHeight);
        measureUser.setAge(user.age);
        measureUser.setGender(sex);
        measureUser.setAthleteType(user.sportsman);
        BleScaleData data = new BleScaleData();
        data.setWeight(weightKg);
        data.setResistance50(impedance);
        // Weight and resistance are set before this calculation runs, and every result below is
        // read only after it.
        data.calcSpecialtyBodyData(measureUser);
        bmi = data.getBmi();
        fat = data.getBodyfat();
        subFat = data.getSubfat();
        visceralfat = data.getVisfat();
        watercontent = data.getWater();
        bodySkeletal = data.getMuscle();
        muscleKg = data.getMuscleMass();
        boneKg = data.getBone();
        metabolize = data.getBmr();
        bodyType = data.getBodyShape();
        protein = data.getProtein();
        nofatWeightKg = data.getLbm();
        bodyAge = data.getBodyAge();
        // The score is truncated to an int, not rounded, so 87.9 becomes 87.
        bodyScore = (int) data.getScore();
    }

    /** A weight-only reading: BMI for this user, no body values. */
    public BodyMeasureData(double weightKg, String scaleType, PPUserModel user, String scaleName) {
        // Delegates with impedance 0, so the user's profile is still copied and the same SDK
        // calculation still runs.
        this(weightKg, 0, scaleType, user, scaleName);
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public double getMeasuredFat() {
        return fat;
    }

    /**
     * Returns the same fat field as getMeasuredFat.
     */
    public double getBodyFatPercent() {
        return fat;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Writes the inherited fat field, so both fat getters return this value.
     */
    public void setBodyFat(double fat) {
        this.fat = fat;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public void setVisceralFat(int visceralFat) {
        this.visceralfat = visceralFat;
    }

    public void setWaterContent(double waterContent) {
        this.watercontent = waterContent;
    }

    /**
     * Stores into metabolize, the field that the main constructor fills from the SDK's getBmr.
     */
    public void setBmr(int bmr) {
        this.metabolize = bmr;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBodySkeletal(double bodySkeletal) {
        this.bodySkeletal = bodySkeletal;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }
}
