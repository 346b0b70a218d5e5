package com.dornenex.healthu.entity;

/**
 * Posted when the newest records have been fetched from the backend (code 5005).
 */
public class WifiWeightTimeBean {

    public int code;

    public void setCode(int code) {
        this.code = code;
    }
}
