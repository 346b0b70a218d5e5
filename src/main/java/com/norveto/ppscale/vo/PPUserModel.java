/*
 * User profile (height, age, sex, group number and sportsman value) created through the nested
 * Builder and marked Serializable. The builder starts at height 100, age 30, female sex, group 0
 * and sportsman 0. Each setter returns the builder so that calls can be chained, and build()
 * copies the builder's current values into a new model.
 */
package com.norveto.ppscale.vo;

import java.io.Serializable;

/**
 * 用户信息
 */

public class PPUserModel implements Serializable{
    public int userHeight;
    public int age;
    public PPUserSex sex;
    public int groupNum;
    // 运动达人
    public int sportsman;

    /**
     * Copies each builder field with no range checks, so a height or age of zero or below is kept
     * as given.
     */
    public PPUserModel(Builder builder) {
        userHeight = builder.userHeight;
        age = builder.age;
        sex = builder.sex;
        groupNum = builder.groupNum;
        sportsman = builder.sportsman;
    }

    public static class Builder {
        public int userHeight = 100;
        public int age = 30;
        public PPUserSex sex = PPUserSex.PPUserSexFemal;
        public int groupNum = 0;
        public int sportsman = 0;

        public Builder() {
        }

        public Builder setAge(int age) {
            this.age = age;
            return this;
        }

        public Builder setSex(PPUserSex sex) {
            this.sex = sex;
            return this;
        }

        public PPUserModel build() {
            return new PPUserModel(this);
        }

        public Builder setGroupNum(int groupNum) {
            this.groupNum = groupNum;
            return this;
        }

        public Builder setUserHeight(int userHeight) {
            this.userHeight = userHeight;
            return this;
        }

        public Builder setSportsman(int sportsman) {
            this.sportsman = sportsman;
            return this;
        }
    }

}
