/*
 * Holds one user's profile for the user-list upload. Each field is filled through its setter and
 * read back straight from the public fields, since the class has no getters. Nothing is checked or
 * converted on the way in, so a number left unset stays 0 and a text left unset stays null in what
 * is sent.
 */
package com.dornenex.healthu.entity;

/**
 * One user as the backend's user-list upload takes it (sent as JSON).
 */
public class UploadUserInfoEntity {
    public String uid;
    public String userName;
    public String email;
    public String headImage;
    public int age;
    public int sex;
    public int userType;
    /**
     * Height and target weight are doubles, so fractional centimetres and kilograms pass through
     * without rounding.
     */
    public double heightCm;
    public double targetWeightKg;
    public long timeStamp;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
