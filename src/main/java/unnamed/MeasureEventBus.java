package unnamed;

import com.dornenex.healthu.business.device.EventMessage;

/**
 * Hands the Home measurement on to the live measuring screen: each shown weight, the locked
 * reading and the end of a measurement without one, as the EventMessage actions it waits for.
 */
public class MeasureEventBus {
    /** The scale of the last locked reading. */
    public static ScaleDevice currentDevice;

    public static void postWeightResult(String weight) {
        EventBusManager.getInstance().post(new EventMessage<String>("Event_Weight_change", weight));
    }

    public static void postMeasureData(BodyMeasureData data, ScaleDevice device) {
        currentDevice = device;
        EventBusManager.getInstance().post(new EventMessage<BodyMeasureData>("Event_Weight_lock", data));
    }

    /** The measurement ended without a locked reading. */
    public static void clearResults() {
        EventBusManager.getInstance().post(new EventMessage<String>("Event_Weight_TimeOut", null));
    }

    /** Bluetooth went off: no scale is current. */
    public static void reset() {
        currentDevice = null;
    }

    public static ScaleDevice getCurrentDevice() {
        return currentDevice;
    }
}
