/*
 * Shared holder of one ProfileInfo, reached through the static INSTANCE; the profile stays null
 * until setProfile runs.
 */
package com.dravanex.scale.config;

public class ProfileHolder {
    public ProfileInfo profile;

    public static final ProfileHolder INSTANCE = new ProfileHolder();

    public static ProfileHolder getInstance() {
        return INSTANCE;
    }

    public void setProfile(ProfileInfo info) {
        this.profile = info;
    }

    public ProfileInfo getProfile() {
        return profile;
    }
}
