package com.dornenex.healthu.entity;

/**
 * The server's reply envelope where only its code is read (200 = done).
 */
public class ComMsgCode {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
