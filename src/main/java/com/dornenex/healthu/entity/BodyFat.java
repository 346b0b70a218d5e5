/*
 * Holds one body-composition record as a mutable object with public fields and matching getters
 * and setters. Three constructors build a record from a ScaleDataModel reading plus a time,
 * identifiers, heart rate and data type supplied by the caller. They copy most values straight
 * across, derive obsLevel from the model's BMI through BodyMetricEvaluator, and convert sex
 * through UnitConverter. A fourth constructor takes every field as an argument and assigns it
 * unchanged, and the no-argument constructor leaves all fields at Java defaults. getScaleName is
 * the only accessor with logic: it falls back to scaleType when scaleName is empty.
 */
package com.dornenex.healthu.entity;

import android.text.TextUtils;

import unnamed.BodyMetricEvaluator;
import unnamed.ScaleDataModel;
import unnamed.UnitConverter;

/**
 * Fields are public, so callers can bypass the setters, and no setter validates or converts its
 * input.
 */
public class BodyFat {

    /**
     * A boxed Long so it can be null. No ScaleDataModel constructor assigns it, so a record built
     * from a reading keeps a null id until setId or the all-argument constructor supplies one.
     */
    public Long id;
    public String uid;
    public String infoId;
    public double fat;
    public double muscleKg;
    public double visceralfat;
    /**
     * metabolize is an int here, while BodyFatEntity.ObjBean.ListBean keeps the same name as a
     * double, so moving a value from there needs an explicit cast.
     */
    public int metabolize;
    public double watercontent;
    public double boneKg;
    public double protein;
    public double nofatWeightKg;
    /**
     * The ScaleDataModel constructors do not copy this from the model; they compute it from the
     * BMI with BodyMetricEvaluator.getExtendedBmiCode.
     */
    public int obsLevel;
    public double subFat;
    public int bodyAge;
    public int bodyScore;
    public int bodyType;
    public double standardWeightKg;
    public double weightKg;
    /**
     * The ScaleDataModel constructors store the result of UnitConverter.getSexCode here rather
     * than the model's own sex value, while the all-argument constructor and setSex store whatever
     * int they receive.
     */
    public int sex;
    public double height;
    public int age;
    public int impedance;
    /**
     * Only the all-argument constructor and setFlag put a chosen value here.
     */
    public int flag;
    /**
     * A long here, whereas ListBean keeps timeStamp as a String and holds a separate long
     * createTime.
     */
    public long timeStamp;
    public String scaleType;
    /**
     * May be null or empty; getScaleName then reports scaleType instead, but toString prints this
     * raw field.
     */
    public String scaleName;
    public double bmi;
    /**
     * Only the seven-argument constructor sets this; the five- and six-argument ScaleDataModel
     * constructors leave it at zero.
     */
    public int standTime;
    public int heartRate;
    public int dataType;
    public double bodySkeletal;
    public int sportType;

    /**
     * Leaves every field at its Java default: id, uid, infoId and both scale strings are null, and
     * every number is zero.
     */
    public BodyFat() {
    }

    /**
     * Builds a record from a scale reading and is the only ScaleDataModel constructor that also
     * stores uid and standTime. The model is dereferenced in the first statement, so a null data
     * argument throws NullPointerException before any field is set.
     */
    public BodyFat(ScaleDataModel data, long nowtime, String infoId, String uid, int standTime, int heartRate, int dataType) {
        this.setAge(data.getAge());
        this.setBodyAge(data.getBodyAge());
        this.setBodyType(data.getBodyType());
        this.setBodyScore(data.getBodyScore());
        this.setBoneKg(data.getBoneKg());
        this.setBmi(data.getBmi());
        this.setFat(data.getFat());
        // getFlag reads this object's own flag, which no earlier step in the constructor has
        // assigned, so flag stays zero.
        this.setFlag(getFlag());
        this.setHeight(data.getHeight());
        this.setImpedance(data.getImpedance());
        // obsLevel is derived from the BMI rather than read from the model, using the same value
        // that setBmi stored just above.
        this.setObsLevel(BodyMetricEvaluator.getExtendedBmiCode(data.getBmi()));
        this.setProtein(data.getProtein());
        // The model's sex value passes through UnitConverter.getSexCode before it is stored.
        this.setSex(UnitConverter.getSexCode(data.getSex()));
        this.setTimeStamp(nowtime);
        this.setUid(uid);
        this.setInfoId(infoId);
        this.setMetabolize(data.getMetabolize());
        this.setMuscleKg(data.getMuscleKg());
        this.setVisceralfat(data.getVisceralfat());
        this.setWatercontent(data.getWatercontent());
        this.setNofatWeightKg(data.getNofatWeightKg());
        this.setSubFat(data.getSubFat());
        this.setStandardWeightKg(data.getStandardWeightKg());
        this.setWeightKg(data.getWeightKg());
        this.setScaleType(data.getScaleType());
        // The scale name is filled from the model's scale type, so both strings start equal, and
        // getScaleName returns the same text either way.
        this.setScaleName(data.getScaleType());
        this.setStandTime(standTime);
        this.setHeartRate(heartRate);
        this.setDataType(dataType);
        this.setBodySkeletal(data.getBodySkeletal());
        this.setSportType(data.getSportType());
    }
    /**
     * Works like the seven-argument constructor but takes no uid or standTime. uid stays null and
     * standTime stays zero, so a caller that needs them must call setUid or setStandTime
     * afterwards.
     */
    public BodyFat(ScaleDataModel data,long nowtime,String infoId,int heartRate,int dataType) {
        this.setAge(data.getAge());
        this.setBodyAge(data.getBodyAge());
        this.setBodyType(data.getBodyType());
        this.setBodyScore(data.getBodyScore());
        this.setBoneKg(data.getBoneKg());
        this.setBmi(data.getBmi());
        this.setFat(data.getFat());
        this.setFlag(getFlag());
        this.setHeight(data.getHeight());
        this.setImpedance(data.getImpedance());
        this.setObsLevel(BodyMetricEvaluator.getExtendedBmiCode(data.getBmi()));
        this.setProtein(data.getProtein());
        this.setSex(UnitConverter.getSexCode(data.getSex()));
        this.setTimeStamp(nowtime);
        this.setInfoId(infoId);
        this.setMetabolize(data.getMetabolize());
        this.setMuscleKg(data.getMuscleKg());
        this.setVisceralfat(data.getVisceralfat());
        this.setWatercontent(data.getWatercontent());
        this.setNofatWeightKg(data.getNofatWeightKg());
        this.setSubFat(data.getSubFat());
        this.setStandardWeightKg(data.getStandardWeightKg());
        this.setWeightKg(data.getWeightKg());
        this.setScaleType(data.getScaleType());
        this.setScaleName(data.getScaleType());
        this.setHeartRate(heartRate);
        this.setDataType(dataType);
        this.setBodySkeletal(data.getBodySkeletal());
        this.setSportType(data.getSportType());
    }

    /**
     * Takes uid but no standTime, so standTime stays zero; every other assignment matches the
     * seven-argument constructor step for step.
     */
    public BodyFat(ScaleDataModel data, long nowtime, String infoId, String uid, int heartRate, int dataType) {
        this.setAge(data.getAge());
        this.setBodyAge(data.getBodyAge());
        this.setBodyType(data.getBodyType());
        this.setBodyScore(data.getBodyScore());
        this.setBoneKg(data.getBoneKg());
        this.setBmi(data.getBmi());
        this.setFat(data.getFat());
        this.setFlag(getFlag());
        this.setHeight(data.getHeight());
        this.setImpedance(data.getImpedance());
        this.setObsLevel(BodyMetricEvaluator.getExtendedBmiCode(data.getBmi()));
        this.setProtein(data.getProtein());
        this.setSex(UnitConverter.getSexCode(data.getSex()));
        this.setTimeStamp(nowtime);
        this.setUid(uid);
        this.setInfoId(infoId);
        this.setMetabolize(data.getMetabolize());
        this.setMuscleKg(data.getMuscleKg());
        this.setVisceralfat(data.getVisceralfat());
        this.setWatercontent(data.getWatercontent());
        this.setNofatWeightKg(data.getNofatWeightKg());
        this.setSubFat(data.getSubFat());
        this.setStandardWeightKg(data.getStandardWeightKg());
        this.setWeightKg(data.getWeightKg());
        this.setScaleType(data.getScaleType());
        this.setScaleName(data.getScaleType());
        this.setHeartRate(heartRate);
        this.setDataType(dataType);
        this.setBodySkeletal(data.getBodySkeletal());
        this.setSportType(data.getSportType());
    }

    public int getAge() {
        return this.age;
    }

    public double getBmi() {
        return this.bmi;
    }

    public int getBodyAge() {
        return this.bodyAge;
    }

    public int getBodyScore() {
        return this.bodyScore;
    }

    public double getBodySkeletal() {
        return this.bodySkeletal;
    }

    public int getBodyType() {
        return this.bodyType;
    }

    public double getBoneKg() {
        return this.boneKg;
    }

    public int getDataType() {
        return this.dataType;
    }

    public double getFat() {
        return this.fat;
    }

    public int getFlag() {
        return this.flag;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public double getHeight() {
        return this.height;
    }

    public Long getId() {
        return this.id;
    }

    public int getImpedance() {
        return this.impedance;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public int getMetabolize() {
        return this.metabolize;
    }

    public double getMuscleKg() {
        return this.muscleKg;
    }

    public double getNofatWeightKg() {
        return this.nofatWeightKg;
    }

    public int getObsLevel() {
        return this.obsLevel;
    }

    public double getProtein() {
        return this.protein;
    }

    /**
     * Falls back to scaleType when scaleName is null or has length zero, because TextUtils.isEmpty
     * treats both as empty. For example, scaleName "" with scaleType "S1" returns "S1", and if
     * both are null the result is null.
     */
    public String getScaleName() {
        if (!TextUtils.isEmpty(this.scaleName)) {
            return this.scaleName;
        }
        return this.scaleType;
    }

    public String getScaleType() {
        return this.scaleType;
    }

    public int getSex() {
        return this.sex;
    }

    public int getSportType() {
        return this.sportType;
    }

    public int getStandTime() {
        return this.standTime;
    }

    public double getStandardWeightKg() {
        return this.standardWeightKg;
    }

    public double getSubFat() {
        return this.subFat;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public String getUid() {
        return this.uid;
    }

    public double getVisceralfat() {
        return this.visceralfat;
    }

    public double getWatercontent() {
        return this.watercontent;
    }

    public double getWeightKg() {
        return this.weightKg;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBodySkeletal(double bodySkeletal) {
        this.bodySkeletal = bodySkeletal;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    /**
     * Apart from the all-argument constructor, this is the only way to give a record built from a
     * ScaleDataModel its id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public void setObsLevel(int obsLevel) {
        this.obsLevel = obsLevel;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStandTime(int standTime) {
        this.standTime = standTime;
    }

    public void setStandardWeightKg(double standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    @Override
    public String toString() {
        // Lists every field, printing a null id or string as null. It uses the scaleName field
        // directly, so an empty name shows as '' even when getScaleName would return scaleType.
        return "BodyFat{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", infoId='" + infoId + '\'' +
                ", fat=" + fat +
                ", muscleKg=" + muscleKg +
                ", visceralfat=" + visceralfat +
                ", metabolize=" + metabolize +
                ", watercontent=" + watercontent +
                ", boneKg=" + boneKg +
                ", protein=" + protein +
                ", nofatWeightKg=" + nofatWeightKg +
                ", obsLevel=" + obsLevel +
                ", subFat=" + subFat +
                ", bodyAge=" + bodyAge +
                ", bodyScore=" + bodyScore +
                ", bodyType=" + bodyType +
                ", standardWeightKg=" + standardWeightKg +
                ", weightKg=" + weightKg +
                ", sex=" + sex +
                ", height=" + height +
                ", age=" + age +
                ", impedance=" + impedance +
                ", flag=" + flag +
                ", timeStamp=" + timeStamp +
                ", scaleType='" + scaleType + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", bmi=" + bmi +
                ", standTime=" + standTime +
                ", heartRate=" + heartRate +
                ", dataType=" + dataType +
                ", bodySkeletal=" + bodySkeletal +
                ", sportType=" + sportType +
                '}';
    }

    /**
     * Assigns each of the 32 arguments to the field of the same name with no conversion. sex is
     * stored as given rather than passed through UnitConverter.getSexCode, and obsLevel is not
     * recomputed from bmi. This is the only constructor that sets id and a chosen flag.
     */
    public BodyFat(Long id, String uid, String infoId, double fat, double muscleKg, double visceralfat, int metabolize, double watercontent, double boneKg, double protein, double nofatWeightKg, int obsLevel, double subFat, int bodyAge, int bodyScore, int bodyType, double standardWeightKg, double weightKg, int sex, double height, int age, int impedance, int flag, long timeStamp, String scaleType, String scaleName, double bmi, int standTime, int heartRate, int dataType, double bodySkeletal, int sportType) {
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.fat = fat;
        this.muscleKg = muscleKg;
        this.visceralfat = visceralfat;
        this.metabolize = metabolize;
        this.watercontent = watercontent;
        this.boneKg = boneKg;
        this.protein = protein;
        this.nofatWeightKg = nofatWeightKg;
        this.obsLevel = obsLevel;
        this.subFat = subFat;
        this.bodyAge = bodyAge;
        this.bodyScore = bodyScore;
        this.bodyType = bodyType;
        this.standardWeightKg = standardWeightKg;
        this.weightKg = weightKg;
        this.sex = sex;
        this.height = height;
        this.age = age;
        this.impedance = impedance;
        this.flag = flag;
        this.timeStamp = timeStamp;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
        this.bmi = bmi;
        this.standTime = standTime;
        this.heartRate = heartRate;
        this.dataType = dataType;
        this.bodySkeletal = bodySkeletal;
        this.sportType = sportType;
    }
}
