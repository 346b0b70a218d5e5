/*
 * Plain holder that a decoder fills through setters before passing it on; scaleType is the only
 * field with a getter, so readers take the others from the public fields.
 */
package com.dravanex.scale.model;

/**
 * What a decoder learned about the connected scale, handed to DeviceDataCallback.onResult.
 */
public class DeviceRecord {

    public String name;
    public String mac;
    public int protocol;
    public int retryCount;
    public int deviceType;
    public int flag;
    /**
     * Readable through getScaleType as well as directly; the setters only assign and check
     * nothing.
     */
    public int scaleType;
    public int weightUnit;

    public void setName(String name) {
        this.name = name;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

}
