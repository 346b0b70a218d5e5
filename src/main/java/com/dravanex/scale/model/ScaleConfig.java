package com.dravanex.scale.model;

/**
 * Settings of the current connection, held by UserInfoHolder. The defaults are the values the
 * decoders fall back to without a config: protocol 1, scale user id 16, weight unit 1 (kg).
 */
public class ScaleConfig {

    public int protocol = 1;
    public int userId = 16;
    public int weightUnit = 1;
    public int type = 1;
    /**
     * The command code sent to the scale (measure mode / display unit), set from the broadcast
     * mode when a device is connected.
     */
    public int scaleCmd = 1;

    public int getProtocol() {
        return protocol;
    }

    public int getUserId() {
        return userId;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public int getType() {
        return type;
    }

    public int getScaleType() {
        return scaleCmd;
    }

    public void setScaleCmd(int scaleCmd) {
        this.scaleCmd = scaleCmd;
    }
}
