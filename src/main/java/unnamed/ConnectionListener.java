package unnamed;

import com.ixrivio.device.ScaleDevice;

public interface ConnectionListener {
    void onConnecting(ScaleDevice device);

    void onConnected(ScaleDevice device);

    /** Services found and the scale set up: data can flow. */
    void onDataReady(ScaleDevice device);

    /** The BLE link is going down. */
    void onBleDisconnected(ScaleDevice device);

    void onDisconnected(ScaleDevice device);

    void onConnectError(ScaleDevice device, int errorCode);
}
