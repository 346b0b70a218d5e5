package com.dornenex.healthu.business.mine.notify;

import java.io.Serializable;

/**
 * One message of the message centre. type 1 is a friend request from userinfo; status 0 unread,
 * 1 read.
 */
public class MsgVo implements Serializable {
    public int id;
    public int type;
    public int status;
    public String message;
    public String createTime;
    public UserinfoBean userinfo;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    /** The account that sent a friend request. */
    public static class UserinfoBean implements Serializable {
        public String name;
        public String email;
        public String imageUrl;

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
