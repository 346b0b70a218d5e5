package com.dravanex.scale.config;

/**
 * The user profile sent to a scale in its measure command. Index, height, key and gender are kept
 * as hex strings, the form the command builder parses.
 */
public class ProfileInfo {

    public String userIndex;
    public String height;
    public String userKey;
    public String gender;
    public int age;
    public int athleteType;

    public String getUserIndex() {
        return userIndex;
    }

    public String getHeight() {
        return height;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public int getAthleteType() {
        return athleteType;
    }
}
