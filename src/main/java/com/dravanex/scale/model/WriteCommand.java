package com.dravanex.scale.model;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A write waiting in the queue until the write in flight completes.
 */
public class WriteCommand {

    public BluetoothGattCharacteristic characteristic;
    public byte[] data;

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(BluetoothGattCharacteristic characteristic) {
        this.characteristic = characteristic;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
