package com.dornenex.healthu.entity;

import java.io.Serializable;

/**
 * A stand-time measurement just taken, handed to the main screen to be kept: the time in tenths of
 * a second and when it was measured.
 */
public class SoofacyeResultBean implements Serializable {
    public int standTime;
    public long timeStamp;

    public SoofacyeResultBean(int standTime, long timeStamp) {
        this.standTime = standTime;
        this.timeStamp = timeStamp;
    }

    public int getStandTime() {
        return standTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
