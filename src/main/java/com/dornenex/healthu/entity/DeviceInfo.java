/*
 * Holds one paired scale's identity, network and owner details as a plain entity with public
 * fields and matching getters and setters. Nothing in the class validates or converts values;
 * every accessor reads or writes one field directly.
 */
package com.dornenex.healthu.entity;

/**
 * A paired scale as stored in the DEVICE_INFO table.
 */
public class DeviceInfo {

    /**
     * A boxed Long, so null can mark an object that has no row yet.
     */
    public Long id;
    public String address;
    public String name;
    public String scaleType;
    public String sn;
    public String ssid;
    public String email;
    public String uid;
    /**
     * Creation time is kept as text; no format is checked here.
     */
    public String createTime;
    /**
     * A primitive int, so it stays 0 when the no-argument constructor is used; no value of it is
     * interpreted in this class.
     */
    public int flag;

    public DeviceInfo() {
    }

    /**
     * Eight String arguments follow the id in a row, so the compiler cannot catch swaps such as
     * address with name, or sn with ssid; the order must match the field order.
     */
    public DeviceInfo(Long id, String address, String name, String scaleType, String sn, String ssid, String email, String uid, String createTime, int flag) {
        this.id = id;
        this.address = address;
        this.name = name;
        this.scaleType = scaleType;
        this.sn = sn;
        this.ssid = ssid;
        this.email = email;
        this.uid = uid;
        this.createTime = createTime;
        this.flag = flag;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getSn() {
        return this.sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSsid() {
        return this.ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
