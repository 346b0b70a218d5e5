/*
 * Maps connection broadcasts for registered scales onto ConnectionListener callbacks. Devices must
 * be added with addDevice and a listener set before broadcasts arrive; otherwise onReceive drops
 * the intent. The device address extra selects the device from the map. The action, and for state
 * changes the state extra, then selects one callback.
 */
package scale.ble.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrivio.constant.ResultCode;
import com.ixrivio.device.ScaleDevice;

import java.util.HashMap;
import java.util.Map;

import unnamed.ConnectionListener;

/**
 * Turns the BLE services' connection broadcasts into ConnectionListener calls, for the devices
 * added here (by MAC). States are BluetoothProfile's: 0 disconnected, 1 connecting, 2 connected, 3 disconnecting.
 */
public class ConnectionStateReceiver extends BroadcastReceiver {
    /**
     * Keyed by MAC address. Adding a device whose address is already present replaces the earlier
     * entry.
     */
    public Map<String, ScaleDevice> devices = new HashMap<>();
    public ConnectionListener listener;

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void addDevice(ScaleDevice device) {
        // Null devices are ignored rather than stored.
        if (device != null) {
            devices.put(device.getMacAddress(), device);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScaleDevice device = devices.get(intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));
        // Broadcasts for addresses never added, or arriving before a listener is set, end here
        // with no callback.
        if (listener == null || device == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra reads as -1 and matches no case, so nothing is reported.
                switch (intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", -1)) {
                    case 0:
                        listener.onDisconnected(device);
                        break;
                    case 1:
                        listener.onConnecting(device);
                        break;
                    case 2:
                        listener.onConnected(device);
                        break;
                    case 3:
                        listener.onBleDisconnected(device);
                        break;
                }
                break;
            // Both service discovery and the ready signal lead to onDataReady, so a listener
            // receiving both actions gets one call for each.
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
            case "com.dravanex.ble.DEVICE_READY":
                listener.onDataReady(device);
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                // When the broadcast carries no error code, the generic BLE error code is reported
                // instead.
                listener.onConnectError(device, intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", ResultCode.ERROR_BLE_ERROR.getCode()));
                break;
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                // A timeout broadcast carries no code of its own, so the fixed connect-overtime
                // code is reported.
                listener.onConnectError(device, ResultCode.ERROR_BLE_CONNECT_OVERTIME.getCode());
                break;
        }
    }
}
