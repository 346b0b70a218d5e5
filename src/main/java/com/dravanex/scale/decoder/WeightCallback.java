/*
 * Lets a decoder send per-foot weights to the scale and accept raw characteristic notifications.
 */
package com.dravanex.scale.decoder;

import java.util.UUID;

public interface WeightCallback {

    /**
     * 设置左右脚的体重
     */
    void sendWeightData(UUID uuid, double leftWeight, int leftState, double rightWeight, int rightState);


    /**
     * 接收蓝牙数据
     */
    void onReceive(UUID uuid, byte[] characteristic);

}
