/*
 * Callbacks from LefuDecoder to its owner, on top of DataCallback: a stable weight value, and raw
 * command bytes to write.
 */
package com.dravanex.scale.other.lefu.ble;

import com.dravanex.scale.measure.DataCallback;

import java.util.UUID;

/**
 * 体脂秤-数据传递的方法
 */

public interface LefuBleCallback extends DataCallback {

    void onStableWeight(double weight);

    /**
     * 发送数据
     */
    void sendData(UUID characteristicUuid, byte[] bytes);
}
