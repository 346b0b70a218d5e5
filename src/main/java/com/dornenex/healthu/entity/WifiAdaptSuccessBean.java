package com.dornenex.healthu.entity;

/**
 * Posted on the event bus when a Wi-Fi scale has been set up; code 5003 is success.
 */
public class WifiAdaptSuccessBean {
    public int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "WifiAdaptSuccessBean{code=" + code + "}";
    }
}
