/*
 * Holds a server reply whose obj is a list of VisiteUserBo, next to code, msg, status and
 * webError, with a plain getter and setter for each field. Because it is Serializable, it can be
 * carried inside an Intent or Bundle. The fields use boxed types, so each one can hold null.
 */
package com.dornenex.healthu.business.user;

import com.dornenex.healthu.entity.VisiteUserBo;

import java.io.Serializable;
import java.util.List;

public class VisiteUserBoInVo implements Serializable {
    public Integer code;
    public String msg;
    public List<VisiteUserBo> obj;
    public Boolean status;
    public Object webError;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VisiteUserBo> getObj() {
        return obj;
    }

    public Boolean getStatus() {
        return status;
    }

    public Object getWebError() {
        return webError;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(List<VisiteUserBo> obj) {
        this.obj = obj;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setWebError(Object webError) {
        this.webError = webError;
    }
}
