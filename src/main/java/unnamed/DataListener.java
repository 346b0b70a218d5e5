package unnamed;

import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;

import java.util.List;

/**
 * Measurement events of a connected scale. The SDK receivers call the default methods, which hand
 * each event to the method the app implements.
 */
public interface DataListener {
    /** Battery level in percent. */
    void onInfo(ScaleDevice device, int level);

    /** Measuring states 5 to 9 and WiFi setup states 10 to 12. */
    void onConnectionState(ScaleDevice device, int state);

    void onWeight(ScaleDevice device, double weight);

    void onScaleData(ScaleDevice device, ScaleData scaleData);

    void onStoredData(ScaleDevice device, List<StoreData> records);

    void onEvent(ScaleDevice device, int event);

    default void onBatteryLevel(ScaleDevice device, int level) {
        onInfo(device, level);
    }

    default void onDeviceStatus(ScaleDevice device, int state) {
        onConnectionState(device, state);
    }

    default void onRealTimeWeight(ScaleDevice device, double weight) {
        onWeight(device, weight);
    }

    default void onRealTimeData(ScaleDevice device, ScaleData scaleData) {
        onScaleData(device, scaleData);
    }

    default void onStoreData(ScaleDevice device, List<StoreData> records) {
        onStoredData(device, records);
    }

    default void onDeviceEvent(ScaleDevice device, int event) {
        onEvent(device, event);
    }
}
