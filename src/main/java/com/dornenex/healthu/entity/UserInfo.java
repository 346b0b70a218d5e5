/*
 * Maps one USER_INFO row to a plain object, built either empty through the no-argument constructor
 * and setters, or whole through the constructor that takes every column. Each getter returns its
 * field unchanged and each setter stores its argument, so the class keeps no rule of its own
 * between fields.
 */
package com.dornenex.healthu.entity;

/**
 * A user of this account as stored in the USER_INFO table. userType 2 marks a visitor.
 */
public class UserInfo {

    /**
     * Boxed, so unlike the primitive columns it is null until something sets it.
     */
    public Long id;
    public String uid;
    public String userName;
    public String userHeadImage;
    public String email;
    public int sex;
    public int age;
    public double heightCm;
    public double targetWeightKg;
    public double targetFat;
    /**
     * Birthday as a millisecond timestamp, kept beside age; nothing here keeps the two in step.
     */
    public long birthdayTimeStampMs;
    public int userType;
    public int flag;
    public int sportType;
    /**
     * Text, unlike the numeric birthday, so its format is whatever the code that fills it uses.
     */
    public String createTime;

    /**
     * Leaves id and every text null and every number 0 until the setters fill them.
     */
    public UserInfo() {
    }

    /**
     * Arguments follow the field order exactly. Neighbouring values of the same type (sex and age;
     * heightCm, targetWeightKg and targetFat; userType, flag and sportType) still compile when
     * swapped, so callers must keep this order.
     */
    public UserInfo(Long id, String uid, String userName, String userHeadImage, String email, int sex, int age, double heightCm, double targetWeightKg, double targetFat, long birthdayTimeStampMs, int userType, int flag, int sportType, String createTime) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.userHeadImage = userHeadImage;
        this.email = email;
        this.sex = sex;
        this.age = age;
        this.heightCm = heightCm;
        this.targetWeightKg = targetWeightKg;
        this.targetFat = targetFat;
        this.birthdayTimeStampMs = birthdayTimeStampMs;
        this.userType = userType;
        this.flag = flag;
        this.sportType = sportType;
        this.createTime = createTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHeadImage() {
        return this.userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeightCm() {
        return this.heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public double getTargetWeightKg() {
        return this.targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public double getTargetFat() {
        return this.targetFat;
    }

    public void setTargetFat(double targetFat) {
        this.targetFat = targetFat;
    }

    public long getBirthdayTimeStampMs() {
        return this.birthdayTimeStampMs;
    }

    public void setBirthdayTimeStampMs(long birthdayTimeStampMs) {
        this.birthdayTimeStampMs = birthdayTimeStampMs;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getSportType() {
        return this.sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
