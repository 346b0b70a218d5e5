/*
 * GATT callback for LefuBleManager. It checks for the scale's service and stores its notify and
 * write characteristics on the manager. It queues one request to enable notifications, and
 * forwards every read, write and notification to the manager's CharacteristicCallback.
 */
package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.ble.base.BaseBleManager;
import com.dravanex.scale.other.lefu.LefuGattUuids;

import java.util.LinkedList;
import java.util.Queue;

public class LefuGattCallback extends BaseBleManager<LefuBleManager.CharacteristicCallback>.BleManagerGattCallback {

    public final LefuBleManager manager;

    public LefuGattCallback(LefuBleManager manager) {
        // BleManagerGattCallback is an inner class of BaseBleManager, so its constructor has to be
        // bound to the manager instance with manager.super().
        manager.super();
        this.manager = manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
        final BluetoothGattService service1 = gatt.getService(LefuGattUuids.SERVICE_UUID);
        if (service1 != null) {
            manager.notifyCharacteristic = manager.getCharacteristic(gatt, LefuGattUuids.SERVICE_UUID, LefuGattUuids.NOTIFY_CHARACTERISTIC_UUID);
            manager.writeCharacteristic = manager.getCharacteristic(gatt, LefuGattUuids.SERVICE_UUID, LefuGattUuids.WRITE_CHARACTERISTIC_UUID);
        }
        // The device is accepted only when both characteristics are found. onDeviceDisconnected
        // resets the fields, so values from an earlier connection do not carry over.
        return manager.notifyCharacteristic != null && manager.writeCharacteristic != null;
    }

    @Override
    public Queue<BaseBleManager.Request> initGatt(final BluetoothGatt gatt) {
        final Queue<BaseBleManager.Request> requests = new LinkedList<>();
        requests.add(BaseBleManager.Request.newEnableNotificationsRequest(manager.notifyCharacteristic));
        return requests;
    }

    @Override
    public void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
        manager.getCallbacks().onCharacteristicChanged(characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        manager.getCallbacks().onCharacteristicChanged(characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Written commands are forwarded as well; they start with 0xfd, so the decoder's 0xcf
        // header check passes over them.
        manager.getCallbacks().onCharacteristicChanged(characteristic);
    }

    @Override
    public void onDeviceDisconnected() {
        manager.notifyCharacteristic = null;
        manager.writeCharacteristic = null;
    }
}
