package com.dornenex.healthu.entity;

/**
 * The server's reply to an avatar upload: obj is the address the image can be loaded from.
 */
public class UploadImage {
    public int code;
    public String obj;

    public int getCode() {
        return code;
    }

    public String getObj() {
        return obj;
    }
}
