package com.dornenex.healthu.entity;

import java.io.Serializable;

/**
 * A stand-time result as the result screen shows it again: the time in tenths of a second and
 * the profile it was scored with.
 */
public class SoofacyeHistoryResultBean implements Serializable {
    public int standTime;
    public boolean historyFlag;
    public int gender;
    public int age;
    public double height;
    public long timeStamp;
}
