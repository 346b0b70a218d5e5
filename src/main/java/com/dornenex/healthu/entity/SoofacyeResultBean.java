package com.dornenex.healthu.entity;

/**
 * A finished stand-time measurement: how many seconds were stood, and when.
 */
public class SoofacyeResultBean {

    public int count;
    public long timeStamp;

    public SoofacyeResultBean(int count, long timeStamp) {
        this.count = count;
        this.timeStamp = timeStamp;
    }

    public int getCount() {
        return count;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
