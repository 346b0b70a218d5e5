/*
 * Holds six String fields describing a user account and the app, system and phone versions, with a
 * getter and setter for each. Implements Serializable, so instances can be written with Java
 * serialization.
 */
package com.dornenex.healthu.business.device.bledetection.error;

import java.io.Serializable;

public class ErrorBean implements Serializable {

    /**
     * The fields are public as well as having accessors, and each one starts as null until a
     * setter or direct assignment fills it.
     */
    public String account;
    public String androidVer;
    public String appVer;
    public String mobiePhoneModel;
    public String systemVer;
    public String uid;

    public String getAccount() {
        return account;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getMobiePhoneModel() {
        return mobiePhoneModel;
    }

    public String getSystemVer() {
        return systemVer;
    }

    public String getUid() {
        return uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setMobiePhoneModel(String mobiePhoneModel) {
        this.mobiePhoneModel = mobiePhoneModel;
    }

    public void setSystemVer(String systemVer) {
        this.systemVer = systemVer;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
