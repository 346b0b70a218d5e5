package com.dornenex.healthu.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One metric card: its id (0 weight, 1 BMI, 2 body fat ...), shown name, value and unit, level text
 * (bodyIndex) with its background (bodyId) and icon (imgId), and the inputs the level was judged on.
 */
public class BodyItem implements Parcelable {

    private int id;
    private String name;
    private String value;
    private float valueNoUnit;
    private String unit;
    private String bodyIndex;
    private int bodyId;
    private int imgId;
    private int heartRate;

    /**
     * These measurement inputs are filled by the caller through setters; nothing here checks or
     * derives them from one another.
     */
    private int htSex;
    private int htAge;
    private double htHeightCm;
    private double htWeightKg;
    private double htBMI;
    private int htBMR;
    private int htBodyAge;
    private double htBodyfatPercentage;
    private double htBoneKg;
    private double htIdealWeightKg;
    private double htMuscleKg;
    private double htProteinPercentage;
    private double htVFAL;
    private double htWaterPercentage;
    private double ppBonePercentage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public float getValueNoUnit() {
        return valueNoUnit;
    }

    public void setValueNoUnit(float valueNoUnit) {
        this.valueNoUnit = valueNoUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBodyIndex() {
        return bodyIndex;
    }

    public void setBodyIndex(String bodyIndex) {
        this.bodyIndex = bodyIndex;
    }

    public int getBodyId() {
        return bodyId;
    }

    public void setBodyId(int bodyId) {
        this.bodyId = bodyId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHtSex(int htSex) {
        this.htSex = htSex;
    }

    public void setHtAge(int htAge) {
        this.htAge = htAge;
    }

    public void setHtHeightCm(double htHeightCm) {
        this.htHeightCm = htHeightCm;
    }

    public void setHtWeightKg(double htWeightKg) {
        this.htWeightKg = htWeightKg;
    }

    public void setHtBMI(double htBMI) {
        this.htBMI = htBMI;
    }

    public void setHtBMR(int htBMR) {
        this.htBMR = htBMR;
    }

    public void setHtBodyAge(int htBodyAge) {
        this.htBodyAge = htBodyAge;
    }

    public void setHtBodyfatPercentage(double htBodyfatPercentage) {
        this.htBodyfatPercentage = htBodyfatPercentage;
    }

    public void setHtBoneKg(double htBoneKg) {
        this.htBoneKg = htBoneKg;
    }

    public void setHtIdealWeightKg(double htIdealWeightKg) {
        this.htIdealWeightKg = htIdealWeightKg;
    }

    public void setHtMuscleKg(double htMuscleKg) {
        this.htMuscleKg = htMuscleKg;
    }

    public void setHtProteinPercentage(double htProteinPercentage) {
        this.htProteinPercentage = htProteinPercentage;
    }

    public void setHtVFAL(double htVFAL) {
        this.htVFAL = htVFAL;
    }

    public void setHtWaterPercentage(double htWaterPercentage) {
        this.htWaterPercentage = htWaterPercentage;
    }

    public void setPpBonePercentage(double ppBonePercentage) {
        this.ppBonePercentage = ppBonePercentage;
    }

    /**
     * Leaves numbers at 0 and strings at null; callers fill the item through setters before it is
     * shown or parcelled.
     */
    public BodyItem() {
    }

    /** The body-details screen gets the home list's items as parcels. */
    protected BodyItem(Parcel in) {
        // A Parcel stores no field names, so each read must match writeToParcel's position and
        // type. A skipped read or a mismatch, such as reading htBMR as a double, shifts every
        // later value.
        id = in.readInt();
        name = in.readString();
        value = in.readString();
        valueNoUnit = in.readFloat();
        unit = in.readString();
        bodyIndex = in.readString();
        bodyId = in.readInt();
        imgId = in.readInt();
        heartRate = in.readInt();
        htSex = in.readInt();
        htAge = in.readInt();
        // From here the reads mix doubles and ints exactly as written: htBMR and htBodyAge are
        // ints between doubles.
        htHeightCm = in.readDouble();
        htWeightKg = in.readDouble();
        htBMI = in.readDouble();
        htBMR = in.readInt();
        htBodyAge = in.readInt();
        htBodyfatPercentage = in.readDouble();
        htBoneKg = in.readDouble();
        htIdealWeightKg = in.readDouble();
        htMuscleKg = in.readDouble();
        htProteinPercentage = in.readDouble();
        htVFAL = in.readDouble();
        htWaterPercentage = in.readDouble();
        ppBonePercentage = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for the Parcel constructor; a new field must be added
        // at the same position in both places.
        dest.writeInt(id);
        // writeString accepts null and readString returns null again, so unset strings survive the
        // round trip.
        dest.writeString(name);
        dest.writeString(value);
        dest.writeFloat(valueNoUnit);
        dest.writeString(unit);
        dest.writeString(bodyIndex);
        dest.writeInt(bodyId);
        dest.writeInt(imgId);
        dest.writeInt(heartRate);
        dest.writeInt(htSex);
        dest.writeInt(htAge);
        dest.writeDouble(htHeightCm);
        dest.writeDouble(htWeightKg);
        dest.writeDouble(htBMI);
        dest.writeInt(htBMR);
        dest.writeInt(htBodyAge);
        dest.writeDouble(htBodyfatPercentage);
        dest.writeDouble(htBoneKg);
        dest.writeDouble(htIdealWeightKg);
        dest.writeDouble(htMuscleKg);
        dest.writeDouble(htProteinPercentage);
        dest.writeDouble(htVFAL);
        dest.writeDouble(htWaterPercentage);
        dest.writeDouble(ppBonePercentage);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a BodyItem from a
     * parcel.
     */
    public static final Creator<BodyItem> CREATOR = new Creator<BodyItem>() {
        @Override
        public BodyItem createFromParcel(Parcel in) {
            return new BodyItem(in);
        }

        @Override
        public BodyItem[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new BodyItem[size];
        }
    };
}
