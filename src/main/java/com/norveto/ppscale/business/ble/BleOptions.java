/*
 * Holds the settings for finding and connecting to a scale over Bluetooth: feature set, aliases,
 * sample count, unit, name prefix, address, timeout and auto-connect flag. Values are gathered in
 * the nested Builder, which supplies defaults: normal feature set, kilograms, 15 samples, empty
 * prefix and address, zero timeout and no auto-connect. build() copies them into a BleOptions.
 * ScaleFeatures gives each capability its own bit so that sets can be combined with bitwise OR.
 */
package com.norveto.ppscale.business.ble;

import com.norveto.ppscale.business.device.PPUnitType;

import java.util.ArrayList;
import java.util.List;

public class BleOptions {

    /*
     * 需要连接的设备属性
     *
     */
    public ScaleFeatures features;
    /*
     * 用户别名
     *
     */
    public List<String> aliases;
    /*
     * 采样次数
     *
     */
    public int sampleCount = 15;

    /*
     * 单位
     */
    public PPUnitType unit;

    /*
     * 需要连接设备的名称前缀
     */
    public String namePrefix;

    /*
     * 直接连接特定设备的mac地址
     *
     */
    public String address;


    /*
     * 连接超时
     *
     */
    public int timeout;
    /*
     * auto connect
     * 自动连接
     */
    public boolean autoConnect;

    /**
     * Copies every builder field. The aliases list is assigned by reference, so later changes to
     * the builder's list also show up in these options.
     */
    public BleOptions(Builder builder) {
        this.features = builder.features;
        this.aliases = builder.aliases;
        // The field initializer of 15 is always overwritten here by the builder's value, which
        // itself defaults to 15.
        this.sampleCount = builder.sampleCount;
        this.unit = builder.unit;
        this.namePrefix = builder.namePrefix;
        this.address = builder.address;
        this.timeout = builder.timeout;
        this.autoConnect = builder.autoConnect;
    }

    public List<String> getAliases() {
        return aliases;
    }

    /**
     * This is the only setter on the options object. All fields are public, so the others can also
     * be assigned directly after build().
     */
    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public ScaleFeatures getFeatures() {
        return features;
    }

    public String getAddress() {
        return address;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public PPUnitType getUnit() {
        return unit;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public static class Builder {
        public ScaleFeatures features = ScaleFeatures.FEATURES_NORMAL;
        /**
         * The builder has no setter for aliases. Its constructor creates an empty list, and
         * callers add names to this public field before build().
         */
        public List<String> aliases;
        public int sampleCount = 15;
        public PPUnitType unit = PPUnitType.Unit_KG;
        public String namePrefix = "";
        public String address = "";
        public int timeout = 0;
        public boolean autoConnect = false;


        public Builder() {
            aliases = new ArrayList<>();
        }

        public Builder setSampleCount(int sampleCount) {
            this.sampleCount = sampleCount;
            return this;
        }

        public Builder setFeatures(ScaleFeatures features) {
            this.features = features;
            return this;
        }

        public Builder setUnit(PPUnitType unit) {
            this.unit = unit;
            return this;
        }


        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public BleOptions build() {
            return new BleOptions(this);
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

    }


    /**
     * Each single feature takes one bit (1 << n). A set contains a feature when the set's value
     * ANDed with that feature's bit is non-zero.
     */
    public enum ScaleFeatures {

        /// 测量体重
        FEATURES_WEIGHT(1 << 0),
        /// 测量体脂
        FEATURES_FAT(1 << 1),
        /// 测量心率
        FEATURES_HEART_RATE(1 << 2),
        /// 测量体重历史
        FEATURES_HISTORY(1 << 3),
        /// 测量婴儿发育
        FEATURES_BMDJ(1 << 4),
        // 秤内计算
        FEATURES_CALCUTE_IN_SCALE(1 << 5),
        /**
         * Value 64. FEATURES_ALL includes it, while FEATURES_NORMAL does not.
         */
        FEATURES_CONFIG_WIFI(1 << 6),
        //测量食物
        FEATURES_FOOD_SCALE(1 << 7),
        /// 普通称功能集合
        FEATURES_NORMAL(FEATURES_WEIGHT.getType()
                | FEATURES_FAT.getType()
                | FEATURES_HEART_RATE.getType()
                | FEATURES_HISTORY.getType()
                | FEATURES_BMDJ.getType()
                | FEATURES_CALCUTE_IN_SCALE.getType()),
        /// 全功能集合
        FEATURES_ALL(FEATURES_WEIGHT.getType()
                | FEATURES_FAT.getType()
                | FEATURES_HEART_RATE.getType()
                | FEATURES_HISTORY.getType()
                | FEATURES_BMDJ.getType()
                | FEATURES_CALCUTE_IN_SCALE.getType()
                | FEATURES_CONFIG_WIFI.getType()
        ),
        /// 自定义功能集合
        FEATURES_CUSTORM(0),
        /**
         * FEATURES_CUSTORM starts with no bits set (0), and its value can be given later through
         * setType.
         */
        ;


        /**
         * Mutable and public on a shared enum constant, so setType changes the value for every
         * user of that constant. NORMAL and ALL are computed once when the class initializes, so
         * changing a single feature later leaves them unchanged.
         */
        public int type;

        ScaleFeatures(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
