/*
 * Holds one user's profile and passes it across Android components as a Parcel, with writeToParcel
 * and the Parcel constructor handling the same fields in the same order. Setters and public fields
 * fill the profile. getAge falls back to working out whole years from the birthday when no
 * positive age is set. Waist and hip values live in a SpecialtyData object that exists only once
 * one of them is set. In the parcel, that object is preceded by a presence byte.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrivio.device.IndicateConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * The user a measurement is taken for: the profile sent to the scale and used by the body
 * composition algorithm.
 */
public class MeasureData implements Parcelable {

    public String userId;
    public Date birthday;
    public int age; // 0 means: take the age from the birthday
    public double preciseAge;
    public double height; // cm
    public int gender; // 1 male, 0 female
    public int athleteType;
    public int shape;
    public double clothesWeight;
    public int userIndex = -1; // index of the user on the scale, -1 = none
    public int consentCode = -1; // -1 = none
    public int secret;
    public int type;
    public boolean wspMode;
    public boolean wspSync;
    public boolean visitorMode;
    public String userName;
    public IndicateConfig indicateConfig;
    /**
     * Stays null until setWaistline or setHipline runs. Both the parcel format and
     * getSpecialtyData callers must allow for null.
     */
    public SpecialtyData specialtyData;

    public MeasureData() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A Parcel has no field
     * names, so moving, adding or dropping one read shifts every value after it.
     */
    protected MeasureData(Parcel in) {
        userId = in.readString();
        long time = in.readLong();
        // A time of -1 is the marker writeToParcel uses for a missing birthday.
        birthday = time == -1 ? null : new Date(time);
        age = in.readInt();
        preciseAge = in.readDouble();
        height = in.readDouble();
        gender = in.readInt();
        athleteType = in.readInt();
        shape = in.readInt();
        // The presence byte decides whether two doubles follow. Skipping this check would misread
        // clothesWeight and everything after it.
        if (in.readByte() != 0) {
            specialtyData = new SpecialtyData();
            specialtyData.waistline = in.readDouble();
            specialtyData.hipline = in.readDouble();
        }
        clothesWeight = in.readDouble();
        userIndex = in.readInt();
        consentCode = in.readInt();
        secret = in.readInt();
        type = in.readInt();
        wspMode = in.readByte() != 0;
        wspSync = in.readByte() != 0;
        visitorMode = in.readByte() != 0;
        userName = in.readString();
        // IndicateConfig's own class loader is passed so the Parcel can find its CREATOR when
        // rebuilding it.
        indicateConfig = in.readParcelable(IndicateConfig.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(userId);
        // A null birthday is sent as -1 because a Parcel long cannot carry null.
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(age);
        dest.writeDouble(preciseAge);
        dest.writeDouble(height);
        dest.writeInt(gender);
        dest.writeInt(athleteType);
        dest.writeInt(shape);
        // Written even when specialtyData is null, so the reader always knows whether waistline
        // and hipline follow.
        dest.writeByte((byte) (specialtyData == null ? 0 : 1));
        if (specialtyData != null) {
            dest.writeDouble(specialtyData.waistline);
            dest.writeDouble(specialtyData.hipline);
        }
        dest.writeDouble(clothesWeight);
        dest.writeInt(userIndex);
        dest.writeInt(consentCode);
        dest.writeInt(secret);
        dest.writeInt(type);
        dest.writeByte((byte) (wspMode ? 1 : 0));
        dest.writeByte((byte) (wspSync ? 1 : 0));
        dest.writeByte((byte) (visitorMode ? 1 : 0));
        dest.writeString(userName);
        dest.writeParcelable(indicateConfig, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild MeasureData objects from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<MeasureData> CREATOR = new Creator<MeasureData>() {
        @Override
        public MeasureData createFromParcel(Parcel in) {
            return new MeasureData(in);
        }

        @Override
        public MeasureData[] newArray(int size) {
            return new MeasureData[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    /**
     * The birthday of someone who is the given age today.
     */
    public Date getBirthdayByAge(int age) {
        // Keeps today's month, day and time of day and moves back age years. It neither reads nor
        // changes the birthday field.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTime();
    }

    /**
     * The age set by setAge, otherwise full years since the birthday (0 without one).
     */
    public int getAge() {
        // A positive age always wins over the birthday. Without a birthday, the stored age is
        // returned as it is, which may be 0 or negative.
        if (age > 0 || birthday == null) {
            return age;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Starts from the plain year difference and subtracts one if this year's birthday has not
        // come yet. For example, a 30-year difference with the birthday on day 20 of the current
        // month, and today the 10th, gives 29.
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // A birthday in the future would give a negative count, so it is clamped to 0.
        return Math.max(years, 0);
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPreciseAge(double preciseAge) {
        this.preciseAge = preciseAge;
    }

    public int getHeight() {
        // Drops the fraction rather than rounding, so 175.9 cm reads as 175.
        return (int) height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * The body shape for a user group sent by the scale; the scale's group numbers are the
     * shapes, and anything out of 0..4 is no shape.
     */
    public int userShapeOf(int groupId) {
        // Group 3 gives shape 3, while 7 or -1 gives 0. Values inside 0..4 pass through unchanged.
        return groupId >= 0 && groupId <= 4 ? groupId : 0;
    }

    /**
     * Waist and hip (cm) are the specialty data sent to WSP scales.
     */
    public void setWaistline(double waistline) {
        // Creates the holder on first use. Setting only the waist leaves hipline at 0.0, and that
        // 0.0 is still written to the parcel.
        if (specialtyData == null) specialtyData = new SpecialtyData();
        specialtyData.waistline = waistline;
    }

    public void setHipline(double hipline) {
        if (specialtyData == null) specialtyData = new SpecialtyData();
        specialtyData.hipline = hipline;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getConsentCode() {
        return consentCode;
    }

    public void setConsentCode(int consentCode) {
        this.consentCode = consentCode;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }

    public IndicateConfig getIndicateConfig() {
        return indicateConfig;
    }

    public void setIndicateConfig(IndicateConfig indicateConfig) {
        this.indicateConfig = indicateConfig;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWspMode(boolean wspMode) {
        this.wspMode = wspMode;
    }

    public void setWspSync(boolean wspSync) {
        this.wspSync = wspSync;
    }

    /**
     * WSP scales get the user's profile synced when setWspSync(true) was called.
     */
    public boolean needSyncUserInfo() {
        // Reflects only the flag from setWspSync. wspMode has no effect here.
        return wspSync;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public String getUserName() {
        return userName;
    }

    public SpecialtyData getSpecialtyData() {
        return specialtyData;
    }

    @Override
    public String toString() {
        // Uses getAge() rather than the field, so a profile with only a birthday shows the derived
        // age. preciseAge, shape, secret, the mode flags and userName are left out.
        return "MeasureData{userId=" + userId + ", birthday=" + birthday + ", height=" + height
                + ", gender=" + gender + ", age=" + getAge() + ", athleteType=" + athleteType
                + ", clothesWeight=" + clothesWeight + ", userIndex=" + userIndex
                + ", consentCode=" + consentCode + ", type=" + type + '}';
    }
}
