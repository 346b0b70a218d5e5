/*
 * Gathers six text fields describing a bound scale for sending. There are only setters, so the
 * public fields are what gets read out, and any field that is never set stays null.
 */
package com.dornenex.healthu.entity;

/**
 * One bound scale as the backend's device upload takes it (sent as JSON).
 */
public class DeviceInfoEntity {
    /**
     * Unlike DeviceInfo, this carries no local id, sn, ssid or flag.
     */
    public String uid;
    public String email;
    public String name;
    public String address;
    public String scaleType;
    public String createTime;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
