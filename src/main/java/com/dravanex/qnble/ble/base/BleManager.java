/*
 * A single GATT link at a time. connect opens it, and success starts service discovery. The
 * profile's BleManagerGattCallback then checks the services and returns a queue of setup requests.
 * nextRequest runs these one by one, each completion advancing to the next, and an empty queue
 * marks the device ready. Every platform callback is posted to the main handler and dropped unless
 * it belongs to the current BluetoothGatt. Disconnect, timeout and loss all end in close(), which
 * resets the shared state.
 */
package com.dravanex.qnble.ble.base;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrivio.constant.ResultCode;

import java.util.Queue;
import java.util.UUID;

import unnamed.BleManagerCallbacks;
import unnamed.BluetoothChecker;

/**
 * A small GATT client: connects, discovers services, runs the profile's initGatt requests one at
 * a time and hands characteristic events to the profile's BleManagerGattCallback. Every GATT
 * callback is handled on the main looper, and link changes go out as local broadcasts.
 */
public abstract class BleManager<L extends BleManagerCallbacks> {
    /**
     * The standard Client Characteristic Configuration descriptor, which a client writes to turn
     * notifications or indications on or off.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * If no successful STATE_CONNECTED arrives within 10 s of connect, the link is closed and a
     * timeout broadcast is sent.
     */
    private static final long CONNECT_TIMEOUT_MS = 10000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Must be set before connect: the connect, disconnect and ready paths call it without a null
     * check.
     */
    public L callbacks;
    /**
     * The current link. Each posted event compares its gatt with this field, so events from a
     * closed or replaced link are ignored.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Added to every broadcast; close() leaves it as it is.
     */
    private String deviceAddress;
    /**
     * True only from a successful STATE_CONNECTED event until close(); disconnect() uses it to
     * choose between waiting for the link to drop and tearing down at once.
     */
    private boolean connected;
    /** Requests of initGatt still to run; null once the device is ready. */
    private Queue<Request> initQueue;
    /** Characteristic of the initGatt request in flight; other completions do not advance the queue. */
    private BluetoothGattCharacteristic initTarget;

    /**
     * The context serves the adapter lookup, connectGatt and the local broadcasts.
     */
    public BleManager(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every event, so every GATT event and teardown step goes to the profile it
     * returns.
     */
    public abstract BleManagerGattCallback getGattCallback();

    public void setGattCallbacks(L callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Closes any earlier link first, so only one gatt is ever open. A missing adapter or address
     * produces an error broadcast and no connection-state broadcast.
     */
    public void connect(String address) {
        close();
        BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
        if (adapter == null || address == null) {
            sendError("bluetooth adapter or address missing", ResultCode.ERROR_BLE_ERROR.getCode());
            return;
        }
        // The address is set before the CONNECTING broadcast so that broadcast carries it.
        deviceAddress = address;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        sendConnectionState(BluetoothProfile.STATE_CONNECTING);
        // The timeout is armed before connectGatt; the connected event or close() cancels it.
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
        // autoConnect false: a direct attempt, which either connects or fails instead of waiting
        // for the device.
        bluetoothGatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * Teardown runs in the same order as a link loss: profile state first, then the DISCONNECTED
     * broadcast, then the app callbacks.
     */
    public void disconnect() {
        if (bluetoothGatt == null) {
            return;
        }
        // Without a link there is no disconnect callback to wait for.
        if (connected) {
            sendConnectionState(BluetoothProfile.STATE_DISCONNECTING);
            // Cleanup then happens when onConnectionStateChange reports STATE_DISCONNECTED.
            bluetoothGatt.disconnect();
        } else {
            close();
            getGattCallback().onDeviceDisconnected();
            sendConnectionState(BluetoothProfile.STATE_DISCONNECTED);
            callbacks.onDeviceDisconnected();
        }
    }

    /**
     * Can be called more than once. It sends no broadcast and no callback, so callers that need
     * the app told must do so themselves.
     */
    public void close() {
        handler.removeCallbacks(connectTimeout);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connected = false;
        // Nulling the queue stops late completions from advancing setup on a dead link.
        initQueue = null;
    }

    public BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        // Null when either the service or the characteristic is absent from discovery.
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    /** Writes the value already set on the characteristic; completion comes to onCharacteristicWrite. */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // False means the write never started: no link, no characteristic, or the platform refused
        // it.
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.writeCharacteristic(characteristic);
    }

    /** A characteristic that can only indicate (e.g. the SIG weight measurement) gets indications. */
    public boolean enableCharacteristicNotification(BluetoothGattCharacteristic characteristic) {
        // Indications are used only when the notify bit (0x10) is clear and the indicate bit
        // (0x20) is set. Properties 0x20 give indications; 0x30 or 0x10 give notifications.
        if (characteristic != null && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0
                && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
            return enableIndication(characteristic);
        }
        return writeClientConfig(characteristic, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, true);
    }

    private boolean enableIndication(BluetoothGattCharacteristic characteristic) {
        return writeClientConfig(characteristic, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, true);
    }

    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return bluetoothGatt != null && characteristic != null && bluetoothGatt.readCharacteristic(characteristic);
    }

    /** Turns local delivery on or off and writes the 0x2902 descriptor; completion comes to onDescriptorWrite. */
    boolean writeClientConfig(BluetoothGattCharacteristic characteristic, byte[] value, boolean enable) {
        if (bluetoothGatt == null || characteristic == null) {
            return false;
        }
        // Local delivery is switched before the descriptor check, so it changes even when the
        // method then returns false.
        bluetoothGatt.setCharacteristicNotification(characteristic, enable);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    /** Runs the next initGatt request; a request that cannot start is skipped. */
    private void nextRequest() {
        // initQueue must be non-null here: initGatt has to return a queue, and completions call
        // this only while setup is still running.
        Request request = initQueue.poll();
        if (request == null) {
            // Nulling the queue first means later completions no longer match, and the ready
            // signal fires once.
            initQueue = null;
            sendBroadcast(new Intent("com.dravanex.ble.DEVICE_READY"));
            callbacks.onDeviceReady();
            return;
        }
        boolean started;
        // Kept so each completion can be matched by identity; events on other characteristics
        // leave setup where it is.
        initTarget = request.characteristic;
        switch (request.type) {
            case Request.ENABLE_NOTIFICATIONS:
                started = enableCharacteristicNotification(request.characteristic);
                break;
            case Request.ENABLE_INDICATIONS:
                started = enableIndication(request.characteristic);
                break;
            case Request.READ:
                started = readCharacteristic(request.characteristic);
                break;
            default:
                // A write puts its stored value on the characteristic only now, when its turn
                // comes. A null characteristic or a rejected value counts as not started.
                started = request.characteristic != null && request.characteristic.setValue(request.value) && writeCharacteristic(request.characteristic);
                break;
        }
        if (!started) {
            // Skipped requests recurse straight into the next one, so a run of unstartable
            // requests still reaches the ready signal.
            nextRequest();
        }
    }

    private void sendConnectionState(int state) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        // state is a BluetoothProfile constant such as STATE_CONNECTING (1) or STATE_DISCONNECTED
        // (0).
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", state);
        sendBroadcast(intent);
    }

    private void sendError(String message, int code) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", message);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", code);
        sendBroadcast(intent);
    }

    private void sendBroadcast(Intent intent) {
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // Local broadcasts reach only receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            // The timeout closes without a DISCONNECTED broadcast or the onDeviceDisconnected
            // callbacks; receivers learn of it only from this action.
            sendBroadcast(new Intent("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME"));
            close();
        }
    };

    /**
     * Moves each GATT event to the main looper. Values are copied first, since the characteristic
     * object may be given a new value before the posted work runs; events of a closed connection
     * are dropped.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    // A STATE_CONNECTED with a failed status matches neither branch; it is
                    // ignored, and the timeout still runs.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        handler.removeCallbacks(connectTimeout);
                        connected = true;
                        sendConnectionState(BluetoothProfile.STATE_CONNECTED);
                        callbacks.onDeviceConnected();
                        // Discovery begins only after the app is told of the connection; its
                        // result comes to onServicesDiscovered.
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Only abnormal drops send an error, and it goes out before the teardown
                        // broadcasts.
                        if (status != BluetoothGatt.GATT_SUCCESS) {
                            sendError("connection lost, gatt status " + status, ResultCode.ERROR_BLE_ERROR.getCode());
                        }
                        // close() runs before the callbacks, so a connect() called from them
                        // starts on a reset manager.
                        close();
                        getGattCallback().onDeviceDisconnected();
                        sendConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                        callbacks.onDeviceDisconnected();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    // Sent whatever the discovery status; the error path below follows for
                    // failures.
                    sendBroadcast(new Intent("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED"));
                    if (status == BluetoothGatt.GATT_SUCCESS && getGattCallback().isRequiredServiceSupported(gatt)) {
                        // Setup starts as soon as the services are accepted; an empty queue makes
                        // the device ready at once.
                        initQueue = getGattCallback().initGatt(gatt);
                        nextRequest();
                    } else {
                        sendError("required service not supported", ResultCode.ERROR_DEVICE_TYPE.getCode());
                        // The link is still up here, so this waits for the disconnect event to
                        // finish teardown.
                        disconnect();
                    }
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        characteristic.setValue(value);
                        getGattCallback().onCharacteristicRead(gatt, characteristic);
                    }
                    // A failed read is not passed to the profile, but it still advances setup, so
                    // one failure cannot stall the queue.
                    if (initQueue != null && characteristic == initTarget) nextRequest();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    // Passed on whatever the status; the profile never sees whether the write
                    // succeeded.
                    getGattCallback().onCharacteristicWrite(gatt, characteristic);
                    if (initQueue != null && characteristic == initTarget) nextRequest();
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    getGattCallback().onDescriptorWrite(gatt, descriptor);
                    // A descriptor completion is matched through its owning characteristic, the
                    // one the enable request named.
                    if (initQueue != null && descriptor.getCharacteristic() == initTarget) nextRequest();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gatt != bluetoothGatt) return;
                    characteristic.setValue(value);
                    // The 0x2902 value written at enable time tells indications from notifications.
                    BluetoothGattDescriptor config = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                    byte[] configValue = config == null ? null : config.getValue();
                    // The descriptor holds the value this client last set on it in
                    // writeClientConfig. ENABLE_INDICATION_VALUE starts with 0x02 and goes to
                    // onCharacteristicIndicated. ENABLE_NOTIFICATION_VALUE (0x01), a missing
                    // descriptor or one never written goes to onCharacteristicNotified.
                    if (configValue != null && configValue.length > 0 && configValue[0] == 0x02) {
                        getGattCallback().onCharacteristicIndicated(gatt, characteristic);
                    } else {
                        getGattCallback().onCharacteristicNotified(gatt, characteristic);
                    }
                }
            });
        }
    };

    /**
     * One initGatt step. The manager waits for each step's callback before it starts the next.
     */
    public static class Request {
        /**
         * ENABLE_NOTIFICATIONS still ends up as an indication when the characteristic supports
         * only indicate.
         */
        static final int ENABLE_NOTIFICATIONS = 0;
        static final int ENABLE_INDICATIONS = 1;
        static final int READ = 2;
        /**
         * WRITE is handled by the default branch of nextRequest, so any other type value would
         * also be written.
         */
        static final int WRITE = 3;

        final int type;
        final BluetoothGattCharacteristic characteristic;
        final byte[] value;

        /**
         * Private, so requests come only from the four factories below.
         */
        private Request(int type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(ENABLE_NOTIFICATIONS, characteristic, null);
        }

        public static Request newEnableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(ENABLE_INDICATIONS, characteristic, null);
        }

        public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(READ, characteristic, null);
        }

        /**
         * The array is stored as given and applied to the characteristic only when the request
         * runs.
         */
        public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
            return new Request(WRITE, characteristic, value);
        }
    }

    /**
     * The profile part: which services it needs, what to set up once they are found, and what to
     * do with characteristic events.
     */
    public abstract class BleManagerGattCallback {

        /**
         * Returning false makes the manager send a device-type error and disconnect.
         */
        public abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * Must not return null. The manager polls the queue in order and starts each request only
         * after the previous one completes or is skipped.
         */
        public abstract Queue<Request> initGatt(BluetoothGatt gatt);

        /** Clears the characteristics kept from discovery. */
        public abstract void onDeviceDisconnected();

        /**
         * Only successful reads arrive here, with the value copied at callback time.
         */
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /**
         * Chosen over onCharacteristicIndicated whenever the cached 0x2902 value does not start
         * with 0x02.
         */
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        public void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        /**
         * Receives every descriptor write on the current link, including setup ones and disable
         * writes, whatever the status.
         */
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        }
    }
}
