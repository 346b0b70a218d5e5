/*
 * Process-wide holder of the current ScaleConfig, created once through the nested InstanceHolder.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.ScaleConfig;

public class UserInfoHolder {
    public ScaleConfig userInfo;

    private UserInfoHolder() {
    }

    public static class InstanceHolder {

        public static UserInfoHolder instance = new UserInfoHolder();

        public static UserInfoHolder getInstance() {
            return InstanceHolder.instance;
        }
    }

    public static UserInfoHolder getInstance() {
        return UserInfoHolder.InstanceHolder.getInstance();
    }

    public void setUserInfo(ScaleConfig userInfo) {
        this.userInfo = userInfo;
    }

    public ScaleConfig getUserInfo() {
        // Lazily creates a default ScaleConfig so this getter never returns null. The new object
        // is stored, so later calls return the same one until setUserInfo replaces it; a null
        // passed there triggers a fresh default here.
        if (userInfo == null) {
            userInfo = new ScaleConfig();
        }
        return userInfo;
    }

}
