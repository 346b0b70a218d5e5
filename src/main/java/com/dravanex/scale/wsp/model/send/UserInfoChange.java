/*
 * Holds the user profile values written to a scale and moves them through a Parcel. The public
 * constructor sets all seven fields. The Parcel constructor reads the same seven values back in
 * exactly the order writeToParcel writes them. Birthday travels as a long timestamp with -1
 * standing for null.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The user data written to the scale's User Data Service (command 814).
 * gender: 1 male, else female; height in cm.
 */
public class UserInfoChange implements Parcelable {

    public int userIndex;
    public int consentCode;
    public int gender;
    public int height;
    public int age;
    public Date birthday;
    public int athleteType;

    /**
     * Stores the values as given, with no range checks; birthday may be null.
     */
    public UserInfoChange(int userIndex, int consentCode, int gender, int height, int age, Date birthday, int athleteType) {
        this.userIndex = userIndex;
        this.consentCode = consentCode;
        this.gender = gender;
        this.height = height;
        this.age = age;
        this.birthday = birthday;
        this.athleteType = athleteType;
    }

    public UserInfoChange(Parcel in) {
        userIndex = in.readInt();
        consentCode = in.readInt();
        gender = in.readInt();
        height = in.readInt();
        age = in.readInt();
        // Any value of -1 is read back as a null birthday, matching how writeToParcel writes a
        // missing date. A real date one millisecond before the epoch would therefore also come
        // back as null.
        long time = in.readLong();
        birthday = time == -1 ? null : new Date(time);
        athleteType = in.readInt();
    }

    public static final Creator<UserInfoChange> CREATOR = new Creator<UserInfoChange>() {
        @Override
        public UserInfoChange createFromParcel(Parcel in) {
            return new UserInfoChange(in);
        }

        @Override
        public UserInfoChange[] newArray(int size) {
            return new UserInfoChange[size];
        }
    };

    public int getUserIndex() {
        return userIndex;
    }

    public int getConsentCode() {
        return consentCode;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getAge() {
        return age;
    }

    public Date getBirthday() {
        return birthday;
    }

    public int getAthleteType() {
        return athleteType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userIndex);
        dest.writeInt(consentCode);
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeInt(age);
        // Mirrors the read in the Parcel constructor: null becomes -1, any other date becomes its
        // epoch milliseconds.
        dest.writeLong(birthday == null ? -1 : birthday.getTime());
        dest.writeInt(athleteType);
    }
}
