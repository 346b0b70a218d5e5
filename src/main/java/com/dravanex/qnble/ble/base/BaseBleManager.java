/*
 * Adds a way to switch a characteristic's notifications off, through the same client-config path
 * BleManager uses to turn them on.
 */
package com.dravanex.qnble.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import unnamed.BleManagerCallbacks;

/**
 * BleManager for profiles that also switch notifications off again.
 */
public abstract class BaseBleManager<L extends BleManagerCallbacks> extends BleManager<L> {

    public BaseBleManager(Context context) {
        super(context);
    }

    public boolean disableCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Stops local delivery and writes the disable value to the 0x2902 descriptor. It returns
        // false without a connection or that descriptor, and completion arrives in
        // onDescriptorWrite.
        return writeClientConfig(characteristic, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, false);
    }
}
