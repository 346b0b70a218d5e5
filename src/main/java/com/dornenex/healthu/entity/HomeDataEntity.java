/*
 * Mirrors the shape of the home-data reply in nested static classes: a code and message at the top
 * level, and obj holding the user profile and the latest body-fat record. There are only getters,
 * so values arrive by writing the public fields directly. A value is read through a chain such as
 * getObj().getUser().getHeightCm(), and nothing here supplies defaults along the way.
 */
package com.dornenex.healthu.entity;

/**
 * The backend's answer to the home-data request: the user and the user's latest record.
 */
public class HomeDataEntity {

    /**
     * The same code and msg envelope as ComMsgCode, where 200 means done; obj is meaningful only
     * for a successful reply.
     */
    public int code;
    public String msg;
    /**
     * Nothing here initialises obj, user or bodyFat, so each stays null unless filled, and a
     * chained getter call must check every level.
     */
    public ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        public UserBean user;
        public BodyFatBean bodyFat;

        public UserBean getUser() {
            return user;
        }

        public BodyFatBean getBodyFat() {
            return bodyFat;
        }

        public static class UserBean {
            public String uid;
            public int userType;
            public String userName;
            public int age;
            public double heightCm;
            /**
             * A primitive long here, while the local entities keep times as text.
             */
            public long timeStamp;
            public String email;
            public int sex;
            public String headImage;
            /**
             * An absent value reads as 0.0, since the field is a primitive double.
             */
            public double targetWeightKg;

            public String getUid() {
                return uid;
            }

            public int getUserType() {
                return userType;
            }

            public String getUserName() {
                return userName;
            }

            public int getAge() {
                return age;
            }

            public double getHeightCm() {
                return heightCm;
            }

            public long getTimeStamp() {
                return timeStamp;
            }

            public String getEmail() {
                return email;
            }

            public int getSex() {
                return sex;
            }

            public String getHeadImage() {
                return headImage;
            }

            public double getTargetWeightKg() {
                return targetWeightKg;
            }
        }

        /**
         * Every value is taken as sent; bmi, for example, is not derived here from weightKg and
         * the user's heightCm.
         */
        public static class BodyFatBean {
            public double weightKg;
            /**
             * Impedance is an int, while the other measurements are doubles.
             */
            public int impedance;
            public String scaleType;
            public double fat;
            public double boneKg;
            public double muscleKg;
            public double visceralfat;
            public double watercontent;
            public double metabolize;
            public double bmi;
            public double bodySkeletal;

            public double getWeightKg() {
                return weightKg;
            }

            public int getImpedance() {
                return impedance;
            }

            public String getScaleType() {
                return scaleType;
            }

            public double getFat() {
                return fat;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public double getMetabolize() {
                return metabolize;
            }

            public double getBmi() {
                return bmi;
            }

            public double getBodySkeletal() {
                return bodySkeletal;
            }
        }
    }
}
