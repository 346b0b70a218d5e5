/*
 * Holds on/off flags for what a display shows, such as user name, BMI, bone, fat, muscle, water,
 * heart rate, weather and voice prompts, plus a weightExtend flag. Every flag starts true, and
 * each has a plain getter and setter. As a Parcelable it writes each flag as one byte in a fixed
 * order, and the Parcel constructor reads them back in that same order; CREATOR lets Android
 * rebuild instances from a parcel.
 */
package com.ixrivio.device;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description : 显示配置类
 */
public class IndicateConfig implements Parcelable {
    /**
     * Every flag defaults to true, so a config made with the no-arg constructor shows everything
     * until a setter turns an item off.
     */
    public boolean showUserName = true; //标志是否显示测量体重的用户名
    public boolean showBmi = true; //标志是否显示bmi指标
    public boolean showBone = true; //标志是否显示骨骼指标
    public boolean showFat = true; //标志是否显示脂肪指标
    public boolean showMuscle = true; //标志是否显示肌肉指标
    public boolean showWater = true; //标志是否显示水分指标
    public boolean showHeartRate = true; //标志是否显示心率指标
    public boolean showWeather = true; //标志是否显示天气指标
    /**
     * Parcelled ninth, between showWeather and showVoice; read through isWeightExtend.
     */
    public boolean weightExtend = true;
    public boolean showVoice = true; // 语音提示

    public void setShowUserName(boolean showUserName) {
        this.showUserName = showUserName;
    }

    public boolean isShowUserName() {
        return showUserName;
    }

    public void setShowBmi(boolean showBmi) {
        this.showBmi = showBmi;
    }

    public boolean isShowBmi() {
        return showBmi;
    }

    public void setShowBone(boolean showBone) {
        this.showBone = showBone;
    }

    public boolean isShowBone() {
        return showBone;
    }

    public void setShowFat(boolean showFat) {
        this.showFat = showFat;
    }

    public boolean isShowFat() {
        return showFat;
    }

    /**
     * Returns 0 because the parcel holds only plain bytes and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public void setShowMuscle(boolean showMuscle) {
        this.showMuscle = showMuscle;
    }

    public boolean isShowMuscle() {
        return showMuscle;
    }

    public void setShowWater(boolean showWater) {
        this.showWater = showWater;
    }

    public boolean isShowWater() {
        return showWater;
    }

    public void setShowHeartRate(boolean showHeartRate) {
        this.showHeartRate = showHeartRate;
    }

    public boolean isShowHeartRate() {
        return showHeartRate;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public void setShowVoice(boolean showVoice) {
        this.showVoice = showVoice;
    }

    public boolean isWeightExtend() {
        return weightExtend;
    }

    public void setWeightExtend(boolean weightExtend) {
        this.weightExtend = weightExtend;
    }

    public boolean isShowVoice() {
        return showVoice;
    }

    @Override
    public String toString() {
        // Prints all ten flags in field order under the label QNIndicateConfig, useful for logging
        // a config.
        return "QNIndicateConfig{" +
                "showUserName=" + showUserName +
                ", showBmi=" + showBmi +
                ", showBone=" + showBone +
                ", showFat=" + showFat +
                ", showMuscle=" + showMuscle +
                ", showWater=" + showWater +
                ", showHeartRate=" + showHeartRate +
                ", showWeather=" + showWeather +
                ", weightExtend=" + weightExtend +
                ", showVoice=" + showVoice +
                '}';
    }

    /**
     * Writes one byte per flag, 1 for true and 0 for false, in a fixed order; with showBmi false
     * and all else true the bytes are 1,0,1,1,1,1,1,1,1,1. The Parcel constructor must read the
     * same ten bytes in the same order, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showUserName ? 1 : 0));
        dest.writeByte((byte) (showBmi ? 1 : 0));
        dest.writeByte((byte) (showBone ? 1 : 0));
        dest.writeByte((byte) (showFat ? 1 : 0));
        dest.writeByte((byte) (showMuscle ? 1 : 0));
        dest.writeByte((byte) (showWater ? 1 : 0));
        dest.writeByte((byte) (showHeartRate ? 1 : 0));
        dest.writeByte((byte) (showWeather ? 1 : 0));
        dest.writeByte((byte) (weightExtend ? 1 : 0));
        dest.writeByte((byte) (showVoice ? 1 : 0));
    }

    /**
     * Reads the bytes in writeToParcel's order, treating any nonzero byte as true; a new flag has
     * to be added at the same position in both methods.
     */
    public IndicateConfig(Parcel in) {
        this.showUserName = in.readByte() != 0;
        this.showBmi = in.readByte() != 0;
        this.showBone = in.readByte() != 0;
        this.showFat = in.readByte() != 0;
        this.showMuscle = in.readByte() != 0;
        this.showWater = in.readByte() != 0;
        this.showHeartRate = in.readByte() != 0;
        this.showWeather = in.readByte() != 0;
        this.weightExtend = in.readByte() != 0;
        this.showVoice = in.readByte() != 0;
    }

    /**
     * Leaves every flag at its default of true.
     */
    public IndicateConfig() {
    }

    /**
     * Android finds this public static field by the name CREATOR; createFromParcel rebuilds one
     * instance through the Parcel constructor and newArray sizes arrays of this type.
     */
    public static final Parcelable.Creator<IndicateConfig> CREATOR = new Parcelable.Creator<IndicateConfig>() {
        @Override
        public IndicateConfig createFromParcel(Parcel source) {
            return new IndicateConfig(source);
        }

        @Override
        public IndicateConfig[] newArray(int size) {
            return new IndicateConfig[size];
        }
    };
}
