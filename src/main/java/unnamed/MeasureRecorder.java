package unnamed;

/**
 * Keeps the weight of the last reading a screen was given (TimeUtils.lastWeightKg) and logs each
 * reading.
 */
public class MeasureRecorder {
    public static double lastWeightKg;

    public static void record(ScaleDataModel data, ScaleDevice device) {
        if (data == null) {
            return;
        }
        lastWeightKg = data.getWeightKg();
        ScaleLog.log("reading " + data.getWeightKg() + " kg from " + (device == null ? null : device.getAddress()));
    }

    public static void recordWeight(ScaleDataModel data, ScaleDevice device) {
        record(data, device);
    }

    public static void recordBodyData(BodyMeasureData data, ScaleDevice device) {
        record(data, device);
    }
}
