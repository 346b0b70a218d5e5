/*
 * Models a response that wraps body-composition records. The outer object holds a numeric code, a
 * message, a status flag, an ObjBean payload and an untyped webError, and ObjBean holds a total, a
 * page count and a list of ListBean rows. Each ListBean carries nearly the same measurements as
 * BodyFat but differs in several field types and members, so converting between the two must map
 * them by hand. All three classes are plain holders with public fields, getters, setters and
 * toString, and none of them validates or derives any value.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/**
 * status and code are independent fields, and no method here derives one from the other. obj and
 * webError stay null until they are set.
 */
public class BodyFatEntity {

    public int code;
    public String msg;
    public boolean status;
    public ObjBean obj;
    /**
     * Typed as Object, so it can hold any value, and a reader must cast or inspect it before using
     * it as anything specific.
     */
    public Object webError;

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

    /**
     * This boolean getter uses the is prefix rather than get, unlike the other accessors.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public Object getWebError() {
        return webError;
    }

    public void setWebError(Object webError) {
        this.webError = webError;
    }

    @Override
    public String toString() {
        // Prints obj through ObjBean.toString, which in turn prints each ListBean, so logging one
        // response can emit every row in its list.
        return "BodyFatEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", status=" + status +
                ", obj=" + obj +
                ", webError=" + webError +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing BodyFatEntity instance.
     */
    public static class ObjBean {

        /**
         * total and totalPage are stored as given; nothing here checks them against the size of
         * list.
         */
        public int total;
        public int totalPage;
        /**
         * Null until setList is called or a value is assigned. getList returns this same list
         * object rather than a copy, so changes made through it show up in this holder.
         */
        public List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // String concatenation prints a null list as null, and a non-null list prints its
            // elements through ListBean.toString.
            return "ObjBean{" +
                    "total=" + total +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }

        /**
         * Compared with BodyFat, this row has no id, flag or scaleName, and it adds twId,
         * userType, createTime and healthId.
         */
        public static class ListBean {

            /**
             * An int identifier, separate from BodyFat's nullable Long id; a row where it was
             * never set reads as zero.
             */
            public int twId;
            public String infoId;
            public String uid;
            /**
             * A plain int with no conversion, whereas the reading-based BodyFat constructors store
             * the output of UnitConverter.getSexCode.
             */
            public int sex;
            public double height;
            public int age;
            public int userType;
            public double fat;
            public double muscleKg;
            public double visceralfat;
            /**
             * A double here but an int in BodyFat, so copying it into BodyFat.setMetabolize needs
             * an explicit cast that drops any fraction; for example, 1450.7 becomes 1450.
             */
            public double metabolize;
            public double watercontent;
            public double boneKg;
            public double bmi;
            public double protein;
            public double nofatWeightKg;
            /**
             * Stored as received; unlike the reading-based BodyFat constructors, nothing here
             * recomputes it from bmi.
             */
            public int obsLevel;
            public double subFat;
            public int bodyAge;
            public int bodyScore;
            public int bodyType;
            public double standardWeightKg;
            public double weightKg;
            /**
             * A String here while BodyFat keeps timeStamp as a long, so the two cannot be assigned
             * directly; createTime is the separate long value.
             */
            public String timeStamp;
            public long createTime;
            public int impedance;
            /**
             * healthId, like twId, userType and createTime, has no counterpart field in BodyFat.
             */
            public int healthId;
            /**
             * ListBean has no scaleName, so a BodyFat given only this scaleType would report it
             * through getScaleName's fallback.
             */
            public String scaleType;
            /**
             * standTime, heartRate, dataType and sportType are ints, as in BodyFat, so they copy
             * across without conversion.
             */
            public int standTime;
            public int heartRate;
            public int dataType;
            /**
             * A double, like BodyFat.bodySkeletal, so it copies across unchanged.
             */
            public double bodySkeletal;
            public int sportType;

            public int getTwId() {
                return twId;
            }

            public void setTwId(int twId) {
                this.twId = twId;
            }

            public String getInfoId() {
                return infoId;
            }

            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }

            public double getFat() {
                return fat;
            }

            public void setFat(double fat) {
                this.fat = fat;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public void setMuscleKg(double muscleKg) {
                this.muscleKg = muscleKg;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public void setVisceralfat(double visceralfat) {
                this.visceralfat = visceralfat;
            }

            public double getMetabolize() {
                return metabolize;
            }

            public void setMetabolize(double metabolize) {
                this.metabolize = metabolize;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public void setWatercontent(double watercontent) {
                this.watercontent = watercontent;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public void setBoneKg(double boneKg) {
                this.boneKg = boneKg;
            }

            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public double getProtein() {
                return protein;
            }

            public void setProtein(double protein) {
                this.protein = protein;
            }

            public double getNofatWeightKg() {
                return nofatWeightKg;
            }

            public void setNofatWeightKg(double nofatWeightKg) {
                this.nofatWeightKg = nofatWeightKg;
            }

            public int getObsLevel() {
                return obsLevel;
            }

            public void setObsLevel(int obsLevel) {
                this.obsLevel = obsLevel;
            }

            public double getSubFat() {
                return subFat;
            }

            public void setSubFat(double subFat) {
                this.subFat = subFat;
            }

            public int getBodyAge() {
                return bodyAge;
            }

            public void setBodyAge(int bodyAge) {
                this.bodyAge = bodyAge;
            }

            public int getBodyScore() {
                return bodyScore;
            }

            public void setBodyScore(int bodyScore) {
                this.bodyScore = bodyScore;
            }

            public int getBodyType() {
                return bodyType;
            }

            public void setBodyType(int bodyType) {
                this.bodyType = bodyType;
            }

            public double getStandardWeightKg() {
                return standardWeightKg;
            }

            public void setStandardWeightKg(double standardWeightKg) {
                this.standardWeightKg = standardWeightKg;
            }

            public double getWeightKg() {
                return weightKg;
            }

            public void setWeightKg(double weightKg) {
                this.weightKg = weightKg;
            }

            /**
             * Returns the text as stored; no date parsing or formatting happens here.
             */
            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
            }

            /**
             * A long, unlike the String timeStamp, so numeric comparisons of row times would use
             * this field.
             */
            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getImpedance() {
                return impedance;
            }

            public void setImpedance(int impedance) {
                this.impedance = impedance;
            }

            public int getHealthId() {
                return healthId;
            }

            public void setHealthId(int healthId) {
                this.healthId = healthId;
            }

            public String getScaleType() {
                return scaleType;
            }

            public void setScaleType(String scaleType) {
                this.scaleType = scaleType;
            }

            public int getStandTime() {
                return standTime;
            }

            public void setStandTime(int standTime) {
                this.standTime = standTime;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public double getBodySkeletal() {
                return bodySkeletal;
            }

            public void setBodySkeletal(double bodySkeletal) {
                this.bodySkeletal = bodySkeletal;
            }

            public int getSportType() {
                return sportType;
            }

            public void setSportType(int sportType) {
                this.sportType = sportType;
            }

            @Override
            public String toString() {
                // Prints timeStamp quoted as text and createTime unquoted as a number, and shows
                // null strings as null without quotes around the word.
                return "ListBean{" +
                        "twId=" + twId +
                        ", infoId='" + infoId + '\'' +
                        ", uid='" + uid + '\'' +
                        ", sex=" + sex +
                        ", height=" + height +
                        ", age=" + age +
                        ", userType=" + userType +
                        ", fat=" + fat +
                        ", muscleKg=" + muscleKg +
                        ", visceralfat=" + visceralfat +
                        ", metabolize=" + metabolize +
                        ", watercontent=" + watercontent +
                        ", boneKg=" + boneKg +
                        ", bmi=" + bmi +
                        ", protein=" + protein +
                        ", nofatWeightKg=" + nofatWeightKg +
                        ", obsLevel=" + obsLevel +
                        ", subFat=" + subFat +
                        ", bodyAge=" + bodyAge +
                        ", bodyScore=" + bodyScore +
                        ", bodyType=" + bodyType +
                        ", standardWeightKg=" + standardWeightKg +
                        ", weightKg=" + weightKg +
                        ", timeStamp='" + timeStamp + '\'' +
                        ", createTime=" + createTime +
                        ", impedance=" + impedance +
                        ", healthId=" + healthId +
                        ", scaleType='" + scaleType + '\'' +
                        ", standTime=" + standTime +
                        ", heartRate=" + heartRate +
                        ", dataType=" + dataType +
                        ", bodySkeletal=" + bodySkeletal +
                        ", sportType=" + sportType +
                        '}';
            }
        }
    }
}
