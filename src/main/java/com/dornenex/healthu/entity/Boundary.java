/*
 * Holds one user's set of eleven circumference measurements as a plain entity with public fields
 * and matching accessors. The uid and flag fields decide which records BoundaryService.queryList
 * returns: the uid must match and the flag must not be -1. That method orders records by
 * timeStamp, newest first. Nothing in the class checks, converts or derives values; every accessor
 * reads or writes one field directly.
 */
package com.dornenex.healthu.entity;

/**
 * One body-circumference record (cm) as stored in the BOUNDARY table.
 */
public class Boundary {

    /**
     * A boxed Long, so null can mean that no row exists yet; BoundaryService.save inserts the
     * record and the row supplies the id.
     */
    public Long id;
    /**
     * A flag of -1 keeps a record out of BoundaryService.queryList; no other value is interpreted
     * in the shown code.
     */
    public int flag;
    public String infoId;
    /**
     * BoundaryService.queryList matches this field exactly, so a record with a null or different
     * uid is never listed for that user.
     */
    public String uid;
    public int type;
    /**
     * Measurements are primitive doubles, so a field that is never set stays 0.0 rather than null.
     */
    public double neck;
    public double shoulder;
    public double bust;
    public double armLeft;
    public double armRight;
    public double waist;
    public double hipline;
    public double thighLeft;
    public double thighRight;
    public double shankLeft;
    public double shankRight;
    /**
     * Stored as text, so BoundaryService's newest-first ordering compares these strings as text.
     */
    public String timeStamp;

    /**
     * Leaves id null, the flag, type and measurements at 0 and the strings at null, until fields
     * or setters fill them.
     */
    public Boundary() {
    }

    /**
     * Arguments follow the field declaration order. Most are doubles, so the compiler cannot catch
     * swapped positions such as armLeft and armRight, or thighLeft and shankLeft.
     */
    public Boundary(Long id, int flag, String infoId, String uid, int type, double neck, double shoulder, double bust, double armLeft, double armRight, double waist, double hipline, double thighLeft, double thighRight, double shankLeft, double shankRight, String timeStamp) {
        this.id = id;
        this.flag = flag;
        this.infoId = infoId;
        this.uid = uid;
        this.type = type;
        this.neck = neck;
        this.shoulder = shoulder;
        this.bust = bust;
        this.armLeft = armLeft;
        this.armRight = armRight;
        this.waist = waist;
        this.hipline = hipline;
        this.thighLeft = thighLeft;
        this.thighRight = thighRight;
        this.shankLeft = shankLeft;
        this.shankRight = shankRight;
        this.timeStamp = timeStamp;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getNeck() {
        return this.neck;
    }

    public void setNeck(double neck) {
        this.neck = neck;
    }

    public double getShoulder() {
        return this.shoulder;
    }

    public void setShoulder(double shoulder) {
        this.shoulder = shoulder;
    }

    public double getBust() {
        return this.bust;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public double getArmLeft() {
        return this.armLeft;
    }

    public void setArmLeft(double armLeft) {
        this.armLeft = armLeft;
    }

    public double getArmRight() {
        return this.armRight;
    }

    public void setArmRight(double armRight) {
        this.armRight = armRight;
    }

    public double getWaist() {
        return this.waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getHipline() {
        return this.hipline;
    }

    public void setHipline(double hipline) {
        this.hipline = hipline;
    }

    public double getThighLeft() {
        return this.thighLeft;
    }

    public void setThighLeft(double thighLeft) {
        this.thighLeft = thighLeft;
    }

    public double getThighRight() {
        return this.thighRight;
    }

    public void setThighRight(double thighRight) {
        this.thighRight = thighRight;
    }

    public double getShankLeft() {
        return this.shankLeft;
    }

    public void setShankLeft(double shankLeft) {
        this.shankLeft = shankLeft;
    }

    public double getShankRight() {
        return this.shankRight;
    }

    public void setShankRight(double shankRight) {
        this.shankRight = shankRight;
    }

    public String getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
