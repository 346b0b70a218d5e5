/*
 * Wraps a BLE scale connection. During service discovery the GattCallback picks characteristics
 * from either the FFF0 or the FFE0 service layout, queues the setup requests, and forwards every
 * read, notification and indication to the Listener. Outgoing writes go through writeData,
 * writeControl, writeConfig and writeUnit, which share one rule: only one write is in flight at a
 * time, marked by pendingValue. Later writes wait in pendingWrites until onCharacteristicWrite or
 * a rejected write issues the next one. A disconnect clears the queue, the mark and all
 * characteristic references.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.ble.base.BleManager;
import com.dravanex.scale.constant.BleUuids;
import com.dravanex.scale.model.WriteCommand;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.BleManagerCallbacks;

public class ScaleBleManager extends BleManager<ScaleBleManager.Listener> {
    /**
     * FIFO of writes that arrived while pendingValue was set; writeNextPending takes them off one
     * at a time, in arrival order.
     */
    public ConcurrentLinkedQueue<WriteCommand> pendingWrites = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a write is in flight; this is the busy flag that every public write method
     * checks before writing directly.
     */
    public byte[] pendingValue;
    /**
     * Set in isRequiredServiceSupported; it is also where control and config writes go when their
     * own characteristics are absent.
     */
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic dataCharacteristic;
    public BluetoothGattCharacteristic ctrlCharacteristic;
    public BluetoothGattCharacteristic configCharacteristic;
    public BluetoothGattCharacteristic statusCharacteristic;
    public BluetoothGattCharacteristic unitCharacteristic;
    public BluetoothGattCharacteristic readCharacteristic;
    /**
     * getGattCallback returns this single instance, so the base manager reports every discovery
     * and data event to the same GattCallback.
     */
    public final BleManager<Listener>.BleManagerGattCallback gattCallback = new GattCallback();

    @Override
    public BleManager<Listener>.BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    /**
     * Events raised by this manager: onMeasureReady for the FFF0 layout, onExtraServiceReady when
     * the custom service exists, onStoreReady after a unit write is issued, and
     * onCharacteristicChanged for incoming data.
     */
    public interface Listener extends BleManagerCallbacks {
        void onMeasureReady();

        void onExtraServiceReady();

        void onStoreReady();

        void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void writeData(byte[] data) {
        if (writeCharacteristic != null) {
            if (pendingValue == null) {
                writeValue(writeCharacteristic, data);
            } else {
                writeCharacteristic.setValue(data);
                WriteCommand execute = new WriteCommand();
                execute.setCharacteristic(writeCharacteristic);
                execute.setData(data);
                pendingWrites.add(execute);
            }
        }
    }

    /**
     * Every caller holds the manager lock, so checking pendingValue and starting the write happen
     * together. A null data array leaves pendingValue as it was, so such a write does not mark the
     * manager busy.
     */
    private void writeValue(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (data != null) {
            pendingValue = data;
        }
        characteristic.setValue(data);
        boolean isSuccess = writeCharacteristic(characteristic);
        // If GATT rejects the write, no completion callback will come. The next queued write is
        // issued, or the mark is cleared when none is left. onStoreReady below still fires when
        // the write is rejected.
        if (!isSuccess) {
            writeNextPending();
        }
        // 写入单位特征后通知回调
        if (characteristic.getUuid().toString().equals(BleUuids.charCustom2.toString())) {
            callbacks.onStoreReady();
        }
    }

    /**
     * Called on write completion or rejection; each call issues at most one queued write. When the
     * queue is empty, clearing pendingValue lets the next public write go straight out.
     */
    private synchronized void writeNextPending() {
        if (!pendingWrites.isEmpty()) {
            WriteCommand pendingWrite = pendingWrites.poll();
            writeValue(pendingWrite.getCharacteristic(), pendingWrite.getData());
        } else {
            pendingValue = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void writeControl(byte[] data) {
        // 如果不存在ctrl特征,则写到write中
        BluetoothGattCharacteristic characteristic = ctrlCharacteristic;
        if (characteristic == null) {
            characteristic = writeCharacteristic;
        }
        if (characteristic != null) {
            if (pendingValue == null) {
                writeValue(characteristic, data);
            } else {
                WriteCommand execute = new WriteCommand();
                execute.setCharacteristic(characteristic);
                execute.setData(data);
                pendingWrites.add(execute);
            }
        }
    }

    /**
     * Works only when the custom service was found. unitCharacteristic is its charCustom2
     * characteristic, so issuing this write also triggers onStoreReady in writeValue.
     */
    public synchronized void writeUnit(byte[] data) {
        if (unitCharacteristic != null) {
            if (pendingValue == null) {
                writeValue(unitCharacteristic, data);
            } else {
                WriteCommand execute = new WriteCommand();
                execute.setCharacteristic(unitCharacteristic);
                execute.setData(data);
                pendingWrites.add(execute);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public synchronized void writeConfig(byte[] data) {
        // 如果不存在config特征,则写到write中
        BluetoothGattCharacteristic characteristic = configCharacteristic;
        if (characteristic == null) {
            characteristic = writeCharacteristic;
        }
        // Like the other writes, this one is queued while another write is in flight.
        if (characteristic != null) {
            if (pendingValue == null) {
                writeValue(characteristic, data);
            } else {
                WriteCommand execute = new WriteCommand();
                execute.setCharacteristic(characteristic);
                execute.setData(data);
                pendingWrites.add(execute);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean isReadEnabled() {
        if (readCharacteristic != null) {
            return enableCharacteristicNotification(readCharacteristic);
        }
        return false;
    }

    public ScaleBleManager(Context context) {
        super(context);
    }

    /**
     * Receives GATT events from the base manager. Reads, notifications and indications all map to
     * the single onCharacteristicChanged callback, while write completions move the write queue
     * forward.
     */
    public class GattCallback extends BleManager<ScaleBleManager.Listener>.BleManagerGattCallback {
        /**
         * GATT client callbacks.
         */
        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onCharacteristicChanged(characteristic);
        }

        @Override
        public void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onCharacteristicChanged(characteristic);
        }

        @Override
        public void onCharacteristicIndicated(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onCharacteristicChanged(characteristic);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Completion of the in-flight write frees the slot for the next queued one; without
            // this call the queue would stall after its first write.
            writeNextPending();
        }

        @Override
        public Queue<Request> initGatt(BluetoothGatt gatt) {
            // Queue the initial requests for the discovered characteristics
            Queue<Request> requests = new LinkedList<>();
            requests.add(Request.newEnableNotificationsRequest(dataCharacteristic));
            if (notifyCharacteristic != null) {
                requests.add(Request.newEnableIndicationsRequest(notifyCharacteristic));
            }
            if (statusCharacteristic != null) {
                requests.add(Request.newReadRequest(statusCharacteristic));
            }
            if (configCharacteristic != null) {
                byte[] data = new byte[]{(byte) 0x42, (byte) 0x04};
                requests.add(Request.newWriteRequest(configCharacteristic, data));
            }
            return requests;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            final BluetoothGattService measureService = gatt.getService(BleUuids.serviceFff0);
            // True when the FFF0 service is present.
            boolean isNoFff0 = measureService != null;
            /*read characteristic*/
            readCharacteristic = getCharacteristic(gatt, BleUuids.serviceBattery, BleUuids.charBatteryLevel);
            if (isNoFff0) {
                // Here, UUIDs for the measurement services and characteristics must be retrieved,
                //  and then those characteristics must be saved/initialized
                dataCharacteristic = getCharacteristic(gatt, BleUuids.serviceFff0, BleUuids.charFff1);
                writeCharacteristic = getCharacteristic(gatt, BleUuids.serviceFff0, BleUuids.charFff2);
                callbacks.onMeasureReady();
            } else {
                dataCharacteristic = getCharacteristic(gatt, BleUuids.serviceFfe0, BleUuids.charFfe1);
                writeCharacteristic = getCharacteristic(gatt, BleUuids.serviceFfe0, BleUuids.charFfe3);
                notifyCharacteristic = getCharacteristic(gatt, BleUuids.serviceFfe0, BleUuids.charFfe2);
                ctrlCharacteristic = getCharacteristic(gatt, BleUuids.serviceFfe0, BleUuids.charFfe4);
                statusCharacteristic = getCharacteristic(gatt,BleUuids.serviceGenericAccess,BleUuids.charDeviceName);
                configCharacteristic = getCharacteristic(gatt, BleUuids.serviceFfe0, BleUuids.charFfe5);
            }

            // onExtraServiceReady fires whenever this service exists, even if charCustom2 is
            // missing and writeUnit therefore does nothing.
            if (null != gatt.getService(BleUuids.charCustom1)) {
                unitCharacteristic = getCharacteristic(gatt, BleUuids.charCustom1, BleUuids.charCustom2);
                callbacks.onExtraServiceReady();
            }
            return dataCharacteristic != null
                    && writeCharacteristic != null;
        }

        @Override
        public void onDeviceDisconnected() {
            // With these references cleared, writeData, writeControl, writeConfig and writeUnit do
            // nothing after a disconnect.
            synchronized (ScaleBleManager.this) {
                // Done under the manager lock, so a write method running at the same moment cannot
                // see the queue half cleared.
                pendingValue = null;
                pendingWrites.clear();
            }
            unitCharacteristic = null;
            dataCharacteristic = null;
            writeCharacteristic = null;
            notifyCharacteristic = null;
            ctrlCharacteristic = null;
            statusCharacteristic = null;
            configCharacteristic = null;
            readCharacteristic = null;
        }
    }
}
