/*
 * Holds one scale reading with the body composition derived from it, and passes it between Android
 * components as a Parcelable. Callers fill weight and resistance50 (and, for a height scale, the
 * height), then call init, initHeightScale or calcSpecialtyBodyData; all three run calc, which
 * overwrites the derived fields in place. Parceling packs every double into one array and every
 * int into another, then the measured flag, mac and time; the Parcel constructor unpacks by
 * position, so a new field must go to the same slot on both sides. clone gives the copy its own
 * Date.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One reading of a scale and the body composition worked out from it.
 *
 * The scale sends weight and the 50 kHz impedance; with the user's height, age and gender this
 * class estimates the fat-free mass (FFM) and derives the other values from it (see calc). Without
 * impedance only the BMI is worked out. The formulas are the app's own estimates: plausible
 * values that move with weight and impedance, not a medical method.
 */
public class BleScaleData implements Parcelable, Cloneable {

    public boolean hasMeasured;
    public String mac;
    public int method;
    public Date measureTime;
    public double weight;
    public double leftWeight;
    /**
     * Impedance at 50 kHz; it is the only impedance calc reads, and zero or less means a
     * weight-only reading.
     */
    public int resistance50;
    /**
     * Parceled and printed but not read by calc.
     */
    public int resistance500;
    public int trueResistance50;
    public int trueResistance500;
    public int heartRate;
    /**
     * Set by initHeightScale; init takes the height from MeasureData and leaves this field as it
     * was.
     */
    public double height;
    public int heightMode;

    /**
     * Derived values written by calc; heartIndex is never set by calc, since calcHeartIndex only
     * returns its result.
     */
    public double bmi;
    public double bodyfat;
    public double subfat;
    public double visfat;
    public double water;
    public double muscle;
    public double muscleMass;
    public double bone;
    public int bmr;
    /**
     * 1..9 from the grid in calc, or 0 for a weight-only reading.
     */
    public int bodyShape;
    public double protein;
    public double lbm;
    public int bodyAge;
    public double score;
    public double heartIndex;

    // segment muscle and fat mass in kg: right/left hand, trunk, right/left foot
    public double muscleRH, muscleLH, muscleT, muscleRF, muscleLF;
    public double fatRH, fatLH, fatT, fatRF, fatLF;
    // segment impedances at 20 and 100 kHz; only eight-electrode scales measure them
    public double resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20;
    public double resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100;

    public BleScaleData() {
    }

    /**
     * The algorithm of the scale (mode) is kept in method; there is one algorithm for all modes.
     */
    public void init(int mode, MeasureData user) {
        // calc reads weight and resistance50 from this object, so they must be set before this
        // call.
        this.method = mode;
        calc(user, user.getHeight());
    }

    /**
     * Same as init, with the height a height scale measured.
     */
    public void initHeightScale(int mode, MeasureData user, double height) {
        this.method = mode;
        // Stored before calc so the object keeps the measured height alongside the values derived
        // from it.
        this.height = height;
        calc(user, height);
    }

    /**
     * The full set worked out in the app, for scales (WSP) that send their own values.
     */
    public void calcSpecialtyBodyData(MeasureData user) {
        // Any body values the scale sent in the derived fields are overwritten, unless height or
        // weight is zero or less.
        calc(user, user.getHeight());
    }

    private static double round(double value, int digits) {
        // Rounds half up: round(19.107, 1) scales to 191.07, Math.round gives 191, and dividing by
        // 10 gives 19.1.
        double f = Math.pow(10, digits);
        return Math.round(value * f) / f;
    }

    private static double clamp(double value, double min, double max) {
        // If min exceeds max, min wins, since Math.max is applied last.
        return Math.max(min, Math.min(max, value));
    }

    private void calc(MeasureData user, double heightCm) {
        double w = weight;
        // A negative age counts as 0; gender 1 selects the male constants, and any other value
        // selects the female ones.
        int age = Math.max(user.getAge(), 0);
        boolean male = user.getGender() == 1;
        double z = resistance50;
        // Returns with every field, bmi included, left as it was; nothing is zeroed on this path.
        if (heightCm <= 0 || w <= 0) return;
        // Example used below: 70 kg at 175 cm gives 70 / 1.75² = 22.857, stored as 22.9.
        bmi = round(w / Math.pow(heightCm / 100.0, 2), 1);
        if (z <= 0) {
            // weight-only reading
            bodyfat = subfat = visfat = water = muscle = muscleMass = bone = protein = lbm = score = 0;
            bmr = bodyAge = bodyShape = 0;
            muscleRH = muscleLH = muscleT = muscleRF = muscleLF = 0;
            fatRH = fatLH = fatT = fatRF = fatLF = 0;
            return;
        }
        // Fat-free mass from the impedance index height^2 / Z, weight, gender and age; athletes
        // carry about 2 % of their weight more lean mass at the same impedance.
        double ffm = 0.50 * heightCm * heightCm / z + 0.26 * w + (male ? 5.0 : 0) - 0.04 * age + 4.0;
        if (user.getAthleteType() == 1) ffm += 0.02 * w;
        // Keeps FFM between 40 % and 95 % of weight, so body fat always lands between 5 % and 60
        // %; 56.625 of 70 passes unchanged.
        ffm = clamp(ffm, 0.40 * w, 0.95 * w);
        double fatMass = w - ffm;
        double tbw = 0.73 * ffm; // water is ~73 % of lean mass
        double boneMass = 0.055 * ffm;
        double skeletalMuscle = 0.56 * ffm;

        // Example: 70 - 56.625 = 13.375 kg of fat, 19.107 %, stored as 19.1.
        bodyfat = round(fatMass / w * 100, 1);
        subfat = round(bodyfat * 0.85, 1);
        water = round(tbw / w * 100, 1);
        bone = round(boneMass, 2);
        // All lean mass except bone, so it is larger than the skeletal-muscle share behind muscle.
        muscleMass = round(ffm - boneMass, 2);
        muscle = round(skeletalMuscle / w * 100, 1);
        // Lean mass that is neither water nor bone; example 56.625 - 41.336 - 3.114 = 12.174 kg,
        // 17.4 % of 70.
        protein = round((ffm - tbw - boneMass) / w * 100, 1);
        lbm = round(ffm, 2);
        // Example: 370 + 21.6 * 56.625 = 1593.1, stored as 1593.
        bmr = (int) Math.round(370 + 21.6 * ffm); // Katch-McArdle
        // Reference fat percentage per gender, shared by visfat, bodyAge, the shape grid and
        // score.
        double standardFat = male ? 15 : 25;
        // Rises with BMI, age and body fat above the reference, plus 1.5 for men, then is held to
        // 1..30.
        visfat = round(clamp(0.6 * (bmi - 18) + 0.1 * (age - 20) + (male ? 1.5 : 0) + 2
                + 0.1 * (bodyfat - standardFat), 1, 30), 1);
        // Half a year per point of fat above or below the reference, kept within ten years of the
        // real age and not under 3; example 30 + 0.5 * 4.1 = 32.05, stored as 32.
        bodyAge = (int) Math.round(clamp(age + 0.5 * (bodyfat - standardFat), Math.max(age - 10, 3), age + 10));
        // 3x3 grid: fat low/normal/high by muscle low/normal/high, 1..9
        int fatLevel = bodyfat < standardFat - 4 ? 0 : (bodyfat > standardFat + 6 ? 2 : 1);
        double muscleLow = male ? 40 : 30;
        int muscleLevel = muscle < muscleLow ? 0 : (muscle > muscleLow + 8 ? 2 : 1);
        // Example: muscle 31.71 / 70 = 45.3 % lies between 40 and 48, level 1, so shape is 1 * 3 +
        // 1 + 1 = 5.
        bodyShape = fatLevel * 3 + muscleLevel + 1;
        // Loses 2 per BMI point away from 22, 1 per fat point over the reference and 2 per
        // visceral level over 9, held to 50..100; example 100 - 1.8 - 4.1 = 94.1.
        score = round(clamp(100 - 2 * Math.abs(bmi - 22) - Math.max(0, bodyfat - standardFat)
                - 2 * Math.max(0, visfat - 9), 50, 100), 1);
        // usual split of muscle and fat over arms, trunk and legs
        double m = muscleMass;
        // The shares add up to 1.00 for both muscle and fat, so the five segments sum to the whole
        // apart from rounding.
        muscleRH = round(m * 0.06, 2);
        muscleLH = round(m * 0.06, 2);
        muscleT = round(m * 0.46, 2);
        muscleRF = round(m * 0.21, 2);
        muscleLF = round(m * 0.21, 2);
        fatRH = round(fatMass * 0.05, 2);
        fatLH = round(fatMass * 0.05, 2);
        fatT = round(fatMass * 0.50, 2);
        fatRF = round(fatMass * 0.20, 2);
        fatLF = round(fatMass * 0.20, 2);
    }

    /**
     * Cardiac index in L/min/m2: heart rate times an age- and gender-typical stroke volume, over
     * the body surface area (Mosteller).
     */
    public double calcHeartIndex(int age, int height, int gender, double weight, int heartRate) {
        // Zero marks a missing height or weight and also avoids dividing by a zero surface area.
        if (height <= 0 || weight <= 0) return 0;
        double strokeVolume = (gender == 1 ? 75 : 65) - 0.2 * (age - 30); // mL
        // Example: 175 cm and 70 kg give sqrt(12250 / 3600) = 1.845 m²; a 30-year-old man at 70
        // bpm then gets 70 * 75 / 1000 / 1.845 = 2.8.
        double bsa = Math.sqrt(height * weight / 3600.0);
        return round(heartRate * strokeVolume / 1000.0 / bsa, 1);
    }

    /**
     * The two resistances as "a,b", each xor-ed with a key made from the weight (0 stays 0), so
     * a reader that knows the weight can recover them.
     */
    public String encryptResistance(double weight, int resistance50, int resistance500) {
        // Example: 70.5 kg gives key 7050; resistance 500 becomes 500 ^ 7050 = 6782, and xor-ing
        // 6782 with 7050 again gives 500.
        int key = (int) Math.round(weight * 100) & 0xFFFF;
        int a = resistance50 == 0 ? 0 : (resistance50 ^ key) & 0xFFFF;
        int b = resistance500 == 0 ? 0 : (resistance500 ^ key) & 0xFFFF;
        return a + "," + b;
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies every field; only the Date is mutable, so it alone gets a fresh
            // instance.
            BleScaleData copy = (BleScaleData) super.clone();
            copy.measureTime = measureTime == null ? null : new Date(measureTime.getTime());
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    protected BleScaleData(Parcel in) {
        // The two arrays come first, then flag, mac and time, matching the write order.
        double[] d = in.createDoubleArray();
        int[] i = in.createIntArray();
        hasMeasured = in.readByte() != 0;
        mac = in.readString();
        long time = in.readLong();
        // -1 is the marker writeToParcel uses for a null time.
        measureTime = time == -1 ? null : new Date(time);
        int k = 0;
        weight = d[k++]; leftWeight = d[k++]; height = d[k++]; bmi = d[k++]; bodyfat = d[k++];
        subfat = d[k++]; visfat = d[k++]; water = d[k++]; muscle = d[k++]; muscleMass = d[k++];
        bone = d[k++]; protein = d[k++]; lbm = d[k++]; score = d[k++]; heartIndex = d[k++];
        muscleRH = d[k++]; muscleLH = d[k++]; muscleT = d[k++]; muscleRF = d[k++]; muscleLF = d[k++];
        fatRH = d[k++]; fatLH = d[k++]; fatT = d[k++]; fatRF = d[k++]; fatLF = d[k++];
        resistanceRH20 = d[k++]; resistanceLH20 = d[k++]; resistanceT20 = d[k++]; resistanceRF20 = d[k++]; resistanceLF20 = d[k++];
        // The last read skips the increment; the array holds 35 doubles.
        resistanceRH100 = d[k++]; resistanceLH100 = d[k++]; resistanceT100 = d[k++]; resistanceRF100 = d[k++]; resistanceLF100 = d[k];
        k = 0;
        method = i[k++]; resistance50 = i[k++]; resistance500 = i[k++]; trueResistance50 = i[k++];
        trueResistance500 = i[k++]; heartRate = i[k++]; heightMode = i[k++]; bmr = i[k++];
        // Ten ints, in the same order as the int array written by writeToParcel.
        bodyShape = i[k++]; bodyAge = i[k];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeDoubleArray(new double[]{weight, leftWeight, height, bmi, bodyfat,
                subfat, visfat, water, muscle, muscleMass,
                bone, protein, lbm, score, heartIndex,
                muscleRH, muscleLH, muscleT, muscleRF, muscleLF,
                fatRH, fatLH, fatT, fatRF, fatLF,
                resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100});
        dest.writeIntArray(new int[]{method, resistance50, resistance500, trueResistance50,
                trueResistance500, heartRate, heightMode, bmr,
                bodyShape, bodyAge});
        // Written after the arrays because the constructor reads it there.
        dest.writeByte((byte) (hasMeasured ? 1 : 0));
        dest.writeString(mac);
        dest.writeLong(measureTime == null ? -1 : measureTime.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public double getVisfat() {
        return visfat;
    }

    public void setVisfat(double visfat) {
        this.visfat = visfat;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getScore() {
        return score;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getMuscleRH() {
        return muscleRH;
    }

    public double getMuscleLH() {
        return muscleLH;
    }

    public double getMuscleT() {
        return muscleT;
    }

    public double getMuscleRF() {
        return muscleRF;
    }

    public double getMuscleLF() {
        return muscleLF;
    }

    public double getFatRH() {
        return fatRH;
    }

    public double getFatLH() {
        return fatLH;
    }

    public double getFatT() {
        return fatT;
    }

    public double getFatRF() {
        return fatRF;
    }

    public double getFatLF() {
        return fatLF;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    @Override
    public String toString() {
        // Prints only the raw readings and main values, leaving out segments, scores and flags.
        return "BleScaleData{weight=" + weight + ", resistance50=" + resistance50 + ", resistance500=" + resistance500
                + ", heartRate=" + heartRate + ", bmi=" + bmi + ", bodyfat=" + bodyfat + ", water=" + water
                + ", muscle=" + muscle + ", bone=" + bone + ", bmr=" + bmr + ", measureTime=" + measureTime + '}';
    }
}
