package com.dornenex.healthu.entity;

/**
 * A Wi-Fi scale's push (socket code 2005) whose data is a plain text.
 */
public class WifiSocketStringDataBean {

    public int code;
    public String data;
}
