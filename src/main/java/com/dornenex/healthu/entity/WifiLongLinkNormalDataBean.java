package com.dornenex.healthu.entity;

/**
 * A Wi-Fi scale's push (socket code 2003) of a normal reading: the reading and the scale's charge.
 */
public class WifiLongLinkNormalDataBean {

    public int code;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String uid;
        public String infoId;
        public double weightKg;
        public long timeStamp;
        /** A fraction: 0.05 is 5 %. */
        public double charge;

        public double getCharge() {
            return charge;
        }
    }
}
