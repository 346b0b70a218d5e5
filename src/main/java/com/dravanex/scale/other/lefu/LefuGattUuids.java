/*
 * Fixed GATT identifiers for the scale: the service, the characteristic that commands are written
 * to, and the one subscribed to for notifications.
 */
package com.dravanex.scale.other.lefu;

import java.util.UUID;

public interface LefuGattUuids {

    // 服务
    UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    // （发送）写入特征值
    UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    // （接收）通知特征值
    UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");

}
