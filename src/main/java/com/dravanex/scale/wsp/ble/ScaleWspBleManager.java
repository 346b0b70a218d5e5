/*
 * Runs the Bluetooth link to a body-fat scale that exposes the standard current time, user data,
 * weight scale, body composition and device information services, plus vendor characteristics.
 * When services are discovered, GattCallback resolves each characteristic into the outer fields,
 * reports whether every required one exists, and builds the notification and indication requests
 * run after connecting. Callers send commands through enqueue; only one command is outstanding at
 * a time, marked by pendingData, and later ones wait in pendingQueue. Write, descriptor-write and
 * read completions call drainQueue to start the next command. Indications, notifications and reads
 * are forwarded to the ResultListener together with the current commandId.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.ble.base.BaseBleManager;
import com.dravanex.scale.utils.AdvertiseDataBuilder;
import com.dravanex.scale.model.ScaleRawData;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.BleManagerCallbacks;
import unnamed.Logger2;

/**
 * 体脂wsp蓝牙连接管理类
 */
public class ScaleWspBleManager extends BaseBleManager<ScaleWspBleManager.ResultListener> implements ScaleCommandSender {

    /**
     * Tag passed to Logger2 for the send-result and characteristic-read log lines.
     */
    public String logTag = "ScaleWspBleManager";


    /**
     * Current Time Service UUID
     */
    public BluetoothGattService currentTimeService;
    public BluetoothGattCharacteristic currentTimeCharacteristic;
    /**
     * User Data Service UUID
     */
    public BluetoothGattService userDataService;
    public BluetoothGattCharacteristic userControlPointCharacteristic;
    public BluetoothGattCharacteristic genderCharacteristic;
    public BluetoothGattCharacteristic heightCharacteristic;
    public BluetoothGattCharacteristic birthdayCharacteristic;
    public BluetoothGattCharacteristic ageCharacteristic;
    public BluetoothGattCharacteristic vendorUserInfoCharacteristic;
    /**
     * Weight Scale Service UUID
     */
    public BluetoothGattService weightScaleService;
    public BluetoothGattCharacteristic weightMeasurementCharacteristic;
    public BluetoothGattCharacteristic weightFeatureCharacteristic;
    /**
     * Body Composition Service UUID
     */
    public BluetoothGattService bodyCompositionService;
    public BluetoothGattCharacteristic bodyCompositionMeasurementCharacteristic;
    public BluetoothGattCharacteristic bodyCompositionFeatureCharacteristic;
    /**
     * Device Information Service UUID
     */
    public BluetoothGattService deviceInfoService;
    public BluetoothGattCharacteristic serialNumberCharacteristic;
    /**
     * vendor Service UUID
     */
    public BluetoothGattService vendorService;
    /**
     * Both fields are first taken as fff2 and fff1 from the current time service, then replaced by
     * ffe2 and ffe1 when the ffe0 vendor service is present; see isRequiredServiceSupported.
     */
    public BluetoothGattCharacteristic vendorWriteCharacteristic;
    public BluetoothGattCharacteristic vendorNotifyCharacteristic;
    public BluetoothGattCharacteristic vendorReadCharacteristic;
    public BluetoothGattCharacteristic vendorDataCharacteristic;


    /**
     * Commands waiting for the one in flight; pendingData is non-null while a command is
     * outstanding.
     */
    public ConcurrentLinkedQueue<ScaleRawData> pendingQueue = new ConcurrentLinkedQueue<>();
    public byte[] pendingData;
    /**
     * Last type passed to sendCommand that was not -1; it is attached to every later indication,
     * notification and read result, so a result is tagged with whichever command set it most
     * recently.
     */
    public int commandId;

    /**
     * 定义回调接口，上层监听指令执行结构
     */
    public interface ResultListener extends BleManagerCallbacks {

        /**
         * 用户信息写入结果
         *
         * @param success result
         */
        void onWriteResult(boolean success);

        /**
         * 特征状态改变
         *
         * @param characteristic characteristic
         * @param id             id
         */
        void onCharacteristicResult(BluetoothGattCharacteristic characteristic, int id);

        /**
         * 体重测量指令已发送
         */
        void onSendComplete();
    }

    /**
     * Built once with this manager as owner and returned by getGattCallback.
     */
    public BaseBleManager<ResultListener>.BleManagerGattCallback gattCallback = new GattCallback(this);

    /**
     * Keeps an explicit reference to the owning manager, so its callbacks use that instance's
     * listener, command id and queue.
     */
    public class GattCallback extends BaseBleManager<ResultListener>.BleManagerGattCallback {
        private final ScaleWspBleManager manager;

        public GattCallback(ScaleWspBleManager manager) {
            // Qualified superclass constructor call, needed because BleManagerGattCallback is an
            // inner class of BaseBleManager and needs an enclosing instance.
            manager.super();
            this.manager = manager;
        }

        @Override
        public void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Indications do not drain the queue, so an incoming indication never releases the
            // outstanding command.
            manager.callbacks.onCharacteristicResult(characteristic, manager.commandId);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A finished characteristic write frees the single in-flight slot, so the next queued
            // command, if any, is sent.
            triggerDrainQueue(manager);
        }


        @Override
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Like indications, notifications only report to the listener and leave the command
            // queue alone.
            manager.callbacks.onCharacteristicResult(characteristic, manager.commandId);
        }

        @Override
        public boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            // Lookups run in a fixed order and later services overwrite the vendor fields, so the
            // ffe0 vendor service wins over the characteristics found under the current time and
            // body composition services. A missing service leaves its fields unchanged.
            currentTimeService = gatt.getService(UUID.fromString("00001805-0000-1000-8000-00805f9b34fb"));
            if (currentTimeService != null) {
                currentTimeCharacteristic = currentTimeService.getCharacteristic(UUID.fromString("00002a2b-0000-1000-8000-00805f9b34fb"));
                vendorNotifyCharacteristic = currentTimeService.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                vendorWriteCharacteristic = currentTimeService.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));

            }
            userDataService = gatt.getService(UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb"));
            if (userDataService != null) {
                userControlPointCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002a9f-0000-1000-8000-00805f9b34fb"));
                genderCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002a8c-0000-1000-8000-00805f9b34fb"));
                heightCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002a8e-0000-1000-8000-00805f9b34fb"));
                birthdayCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002a85-0000-1000-8000-00805f9b34fb"));
                ageCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002a80-0000-1000-8000-00805f9b34fb"));
                vendorUserInfoCharacteristic = userDataService.getCharacteristic(UUID.fromString("00002aff-0000-1000-8000-00805f9b34fb"));
            }
            weightScaleService = gatt.getService(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"));
            if (weightScaleService != null) {
                weightMeasurementCharacteristic = weightScaleService.getCharacteristic(UUID.fromString("00002a9d-0000-1000-8000-00805f9b34fb"));
                weightFeatureCharacteristic = weightScaleService.getCharacteristic(UUID.fromString("00002a9e-0000-1000-8000-00805f9b34fb"));
            }
            bodyCompositionService = gatt.getService(UUID.fromString("0000181b-0000-1000-8000-00805f9b34fb"));
            if (bodyCompositionService != null) {
                bodyCompositionMeasurementCharacteristic = bodyCompositionService.getCharacteristic(UUID.fromString("00002a9c-0000-1000-8000-00805f9b34fb"));
                bodyCompositionFeatureCharacteristic = bodyCompositionService.getCharacteristic(UUID.fromString("00002a9b-0000-1000-8000-00805f9b34fb"));
                // Fallback location for ffe1 and ffe2 when they sit under the body composition
                // service rather than a separate vendor service.
                vendorReadCharacteristic = bodyCompositionService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                vendorDataCharacteristic = bodyCompositionService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
            }
            deviceInfoService = gatt.getService(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
            if (deviceInfoService != null) {
                serialNumberCharacteristic = deviceInfoService.getCharacteristic(UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
            }
            vendorService = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            if (vendorService != null) {
                vendorReadCharacteristic = vendorService.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                vendorDataCharacteristic = vendorService.getCharacteristic(UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb"));
                // With the ffe0 service present, notify and read share ffe1, and write and data
                // share ffe2.
                vendorNotifyCharacteristic = vendorReadCharacteristic;
                vendorWriteCharacteristic = vendorDataCharacteristic;
            }
            // All fourteen characteristics listed here must resolve; the serial number and vendor
            // user-info characteristics are looked up but are optional.
            return currentTimeCharacteristic != null && userControlPointCharacteristic != null && genderCharacteristic != null
                    && heightCharacteristic != null && birthdayCharacteristic != null && ageCharacteristic != null
                    && weightMeasurementCharacteristic != null && weightFeatureCharacteristic != null
                    && bodyCompositionMeasurementCharacteristic != null && bodyCompositionFeatureCharacteristic != null
                    && vendorWriteCharacteristic != null && vendorNotifyCharacteristic != null
                    && vendorReadCharacteristic != null && vendorDataCharacteristic != null;
        }

        @Override
        public Queue<Request> initGatt(BluetoothGatt gatt) {
            // Requests run in insertion order: current time notifications, then user control point
            // indications, then vendor notifications.
            Queue<Request> requests = new LinkedList<>();
            if (currentTimeCharacteristic != null) {
                requests.add(Request.newEnableNotificationsRequest(currentTimeCharacteristic));
            }
            if (userControlPointCharacteristic != null) {
                requests.add(Request.newEnableIndicationsRequest(userControlPointCharacteristic));
            }
            // With the ffe0 service only ffe1 is subscribed, since notify and read are the same
            // object there; otherwise fff1 and the ffe1 found under body composition are both
            // subscribed.
            if (vendorService != null) {
                if (vendorReadCharacteristic != null) {
                    requests.add(Request.newEnableNotificationsRequest(vendorReadCharacteristic));
                }
            } else {
                if (vendorNotifyCharacteristic != null) {
                    requests.add(Request.newEnableNotificationsRequest(vendorNotifyCharacteristic));
                }
                if (vendorReadCharacteristic != null) {
                    requests.add(Request.newEnableNotificationsRequest(vendorReadCharacteristic));
                }
            }
            return requests;
        }

        @Override
        public void onDeviceDisconnected() {
            // Cleared so the next connection must resolve them again in isRequiredServiceSupported
            // rather than keep objects from the dropped GATT session.
            currentTimeCharacteristic = null;
            userControlPointCharacteristic = null;
            genderCharacteristic = null;
            heightCharacteristic = null;
            birthdayCharacteristic = null;
            ageCharacteristic = null;
            weightMeasurementCharacteristic = null;
            weightFeatureCharacteristic = null;
            bodyCompositionMeasurementCharacteristic = null;
            bodyCompositionFeatureCharacteristic = null;
            vendorWriteCharacteristic = null;
            vendorNotifyCharacteristic = null;
            vendorReadCharacteristic = null;
            vendorDataCharacteristic = null;
            serialNumberCharacteristic = null;
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            // Descriptor writes complete enable or disable notification requests, including those
            // started by the 2a9d and 2a9c commands, so they also release the queue.
            triggerDrainQueue(manager);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The listener receives the value before drainQueue sends the next command.
            manager.callbacks.onCharacteristicResult(characteristic, manager.commandId);
            Logger2.log(logTag, "onCharacteristicRead," + AdvertiseDataBuilder.bytesToHexString(characteristic.getValue()));
            triggerDrainQueue(manager);
        }
    }

    public ScaleWspBleManager(Context ctx) {
        super(ctx);
    }

    @Override
    public BaseBleManager<ResultListener>.BleManagerGattCallback getGattCallback() {
        return gattCallback;
    }

    /**
     * 写入指定UUID特征的数据
     *
     * @param rawData rawData
     */
    @Override
    public synchronized void enqueue(ScaleRawData rawData) {
        // Synchronized with drainQueue on the same monitor, so a completion cannot clear
        // pendingData between this check and the offer.
        if (pendingData == null) {
            // The name must be non-null, because sendCommand switches on it and a switch on a null
            // String throws NullPointerException.
            sendCommand(rawData.getName(), rawData.getRawBytes(), rawData.getType());
        } else {
            pendingQueue.offer(rawData);
        }
    }

    /**
     * Picks the target characteristic by UUID string and starts a write, read or notification
     * enable. sendResult is true only when that operation was started, and it decides whether
     * pendingData stays set to wait for a callback.
     */
    private void sendCommand(String uuidString, byte[] rawBytes, int commandId) {
        // Commands with null bytes, such as reads, also mark pendingData, so later enqueues wait
        // for their callback.
        pendingData = rawBytes != null ? rawBytes : new byte[0];
        boolean sendResult = false;
        // An unknown UUID matches no case, so sendResult stays false and the command is treated as
        // not started.
        switch (uuidString) {
            case "00002a2b-0000-1000-8000-00805f9b34fb":
                if (currentTimeCharacteristic != null) {
                    currentTimeCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(currentTimeCharacteristic);
                }
                break;
            case "00002a9f-0000-1000-8000-00805f9b34fb":
                if (userControlPointCharacteristic != null) {
                    userControlPointCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(userControlPointCharacteristic);
                }
                break;
            case "00002a8c-0000-1000-8000-00805f9b34fb":
                if (genderCharacteristic != null) {
                    genderCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(genderCharacteristic);
                }
                break;
            case "00002a8e-0000-1000-8000-00805f9b34fb":
                if (heightCharacteristic != null) {
                    heightCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(heightCharacteristic);
                }
                break;
            case "00002a85-0000-1000-8000-00805f9b34fb":
                if (birthdayCharacteristic != null) {
                    birthdayCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(birthdayCharacteristic);
                }
                break;
            case "00002a80-0000-1000-8000-00805f9b34fb":
                if (ageCharacteristic != null) {
                    ageCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(ageCharacteristic);
                }
                break;
            case "00002aff-0000-1000-8000-00805f9b34fb":
                if (vendorUserInfoCharacteristic != null) {
                    vendorUserInfoCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(vendorUserInfoCharacteristic);
                    // Reports only whether the write was started, not whether the scale
                    // acknowledged it.
                    callbacks.onWriteResult(sendResult);
                }
                break;
            case "00002a9d-0000-1000-8000-00805f9b34fb":
                sendResult = enableCharacteristicNotification(weightMeasurementCharacteristic);
                // Called right after the enable attempt, whether or not it started.
                callbacks.onSendComplete();
                break;
            case "00002a9e-0000-1000-8000-00805f9b34fb":
                if (weightFeatureCharacteristic != null) {
                    // Reads send no payload; pendingData is still set to the empty array so the
                    // read callback drains the queue.
                    sendResult = readCharacteristic(weightFeatureCharacteristic);
                }
                break;
            case "00002a9c-0000-1000-8000-00805f9b34fb":
                if (bodyCompositionMeasurementCharacteristic != null) {
                    sendResult = enableCharacteristicNotification(bodyCompositionMeasurementCharacteristic);
                }
                break;
            case "00002a9b-0000-1000-8000-00805f9b34fb":
                if (bodyCompositionFeatureCharacteristic != null) {
                    sendResult = readCharacteristic(bodyCompositionFeatureCharacteristic);
                }
                break;
            case "0000fff2-0000-1000-8000-00805f9b34fb":
                if (vendorWriteCharacteristic != null) {
                    vendorWriteCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(vendorWriteCharacteristic);
                }
                break;
            case "0000ffe2-0000-1000-8000-00805f9b34fb":
                if (vendorDataCharacteristic != null) {
                    vendorDataCharacteristic.setValue(rawBytes);
                    sendResult = writeCharacteristic(vendorDataCharacteristic);
                }
                break;
            case "00002a25-0000-1000-8000-00805f9b34fb":
                if (serialNumberCharacteristic != null) {
                    sendResult = readCharacteristic(serialNumberCharacteristic);
                }
                break;
        }
        Logger2.log(logTag, "sendResult=" + sendResult);
        // A command that did not start gets no GATT callback, so the slot is released here, or
        // every later enqueue would sit in the queue.
        if (!sendResult) {
            pendingData = null;
        }
        // -1 keeps the previous id: sending type 3 and then a command of type -1 leaves commandId
        // at 3 for results of both.
        if (-1 != commandId) {
            this.commandId = commandId;
        }
    }

    /**
     * Static bridge through which GattCallback reaches the private drainQueue of the given
     * manager.
     */
    private static void triggerDrainQueue(final ScaleWspBleManager manager) {
        manager.drainQueue();
    }

    /**
     * 如果上一条写入的指令执行完成或者失败，则重新写入队列中当前最老的一个指令
     */
    private synchronized void drainQueue() {
        // Sends the oldest waiting command. Each failed start recurses to the next one, so the
        // recursion depth equals the number of consecutive failures.
        if (!pendingQueue.isEmpty()) {
            ScaleRawData rawData = pendingQueue.poll();
            sendCommand(rawData.getName(), rawData.getRawBytes(), rawData.getType());
            if (pendingData == null) {
                // The command did not start and no callback will follow, so send the next one.
                drainQueue();
            }
        } else {
            // Nothing is waiting, so the slot is freed and the next enqueue sends at once.
            pendingData = null;
        }
    }

    /**
     * Disables the two measurement notifications directly, outside the command queue, without
     * touching pendingData.
     */
    public void unsubscribeCharacteristics() {
        if (weightMeasurementCharacteristic != null) {
            disableCharacteristicNotification(weightMeasurementCharacteristic);
        }
        if (bodyCompositionMeasurementCharacteristic != null) {
            disableCharacteristicNotification(bodyCompositionMeasurementCharacteristic);
        }
    }
}
