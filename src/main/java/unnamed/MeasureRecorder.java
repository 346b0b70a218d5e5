package unnamed;

/**
 * Keeps the last reading a screen was given (weight, time, scale) and logs each one.
 */
public class MeasureRecorder {
    public static double lastWeightKg;
    public static long lastTime;
    public static String lastAddress;
    public static BodyMeasureData lastBodyData;

    public static void record(ScaleDataModel data, ScaleDevice device) {
        if (data == null) {
            return;
        }
        lastWeightKg = data.getWeightKg();
        lastTime = System.currentTimeMillis();
        lastAddress = device == null ? null : device.getAddress();
        ScaleLog.log("reading " + data.getWeightKg() + " kg from " + lastAddress);
    }

    public static void recordWeight(ScaleDataModel data, ScaleDevice device) {
        record(data, device);
    }

    public static void recordBodyData(BodyMeasureData data, ScaleDevice device) {
        record(data, device);
        lastBodyData = data;
    }
}
