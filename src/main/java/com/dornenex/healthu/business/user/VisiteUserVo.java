package com.dornenex.healthu.business.user;

/**
 * The backend's reply to adding a friend: obj is the friend added.
 */
public class VisiteUserVo {
    private int code;
    private String msg;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String uid;
        private String userName;

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }
    }
}
