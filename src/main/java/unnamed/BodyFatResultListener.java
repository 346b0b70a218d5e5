package unnamed;

public interface BodyFatResultListener {
    /** A locked reading with its body values. */
    void onBodyData(BodyData data, DeviceInfo device);
}
