package com.dornenex.healthu.network;

/**
 * The backend's reply when only its code matters (200 is success).
 */
public class BaseVo {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
