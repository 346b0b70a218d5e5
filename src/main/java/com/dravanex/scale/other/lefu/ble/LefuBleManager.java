/*
 * BLE connection wrapper for the scale. LefuGattCallback fills in the two characteristics after
 * service discovery and clears them on disconnect, and writeData sends command bytes through the
 * write characteristic.
 */
package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.ble.base.BaseBleManager;

import unnamed.BleManagerCallbacks;

public class LefuBleManager extends BaseBleManager<LefuBleManager.CharacteristicCallback> {

    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic writeCharacteristic;

    public LefuBleManager(final Context context) {
        super(context);
    }

    /**
     * Built during field initialisation, after super(context) returns, and handed to the base
     * class through getGattCallback.
     */
    public final BleManagerGattCallback gattCallback = new LefuGattCallback(this);

    // 供 LefuGattCallback 取得回调
    public CharacteristicCallback getCallbacks() {
        return callbacks;
    }

    @Override
    public BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeData(byte[] bytes) {
        // Writes are dropped without error while the write characteristic is unset, that is before
        // discovery succeeds or after a disconnect.
        if (writeCharacteristic != null) {
            writeCharacteristic.setValue(bytes);
            writeCharacteristic(writeCharacteristic);
        }
    }


    public interface CharacteristicCallback extends BleManagerCallbacks {

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
    }
}
