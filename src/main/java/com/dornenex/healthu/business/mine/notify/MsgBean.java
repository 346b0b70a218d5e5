/*
 * Holds a message-list response. code, msg, status and webError describe the result, and obj
 * carries the MsgVo entries.
 */
package com.dornenex.healthu.business.mine.notify;

import java.io.Serializable;
import java.util.List;

public class MsgBean implements Serializable {
    public String msg;
    public boolean status;
    public Object webError;
    public int code;
    public List<MsgVo> obj;

    /**
     * The getters and setters read and write the public fields directly, with no checks.
     */
    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }


    public boolean getStatus() {
        return status;
    }

    public Object getWebError() {
        return webError;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setWebError(Object webError) {
        this.webError = webError;
    }

    public List<MsgVo> getObj() {
        return obj;
    }

    public void setObj(List<MsgVo> obj) {
        this.obj = obj;
    }


}
