/*
 * Maps one VISITE_USER_BO row to a plain object, built either empty through the no-argument
 * constructor and setters, or whole through the constructor that takes every column in field
 * order. Getters and setters pass values through unchanged, so nothing here keeps the weight, its
 * date and the scale type consistent with one another.
 */
package com.dornenex.healthu.entity;

/**
 * A followed user from the server's list, kept in the VISITE_USER_BO table (userType 3).
 */
public class VisiteUserBo {

    /**
     * Boxed, so it is null until set, unlike the primitive columns.
     */
    public Long id;
    public String uid;
    public String userName;
    public String headImage;
    public int sex;
    public int userType;
    public String scaleType;
    /**
     * weightNew is paired with a date held as text, while createTime is a long; neither is parsed
     * or checked here.
     */
    public double weightNew;
    public String weightNewDate;
    public long createTime;

    public VisiteUserBo() {
    }

    /**
     * Arguments follow field order. A number written for the double weightNew still compiles in
     * the long createTime slot, so callers must keep the order.
     */
    public VisiteUserBo(Long id, String uid, String userName, String headImage, int sex, int userType, String scaleType, double weightNew, String weightNewDate, long createTime) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.headImage = headImage;
        this.sex = sex;
        this.userType = userType;
        this.scaleType = scaleType;
        this.weightNew = weightNew;
        this.weightNewDate = weightNewDate;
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

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public double getWeightNew() {
        return this.weightNew;
    }

    public void setWeightNew(double weightNew) {
        this.weightNew = weightNew;
    }

    public String getWeightNewDate() {
        return this.weightNewDate;
    }

    public void setWeightNewDate(String weightNewDate) {
        this.weightNewDate = weightNewDate;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
