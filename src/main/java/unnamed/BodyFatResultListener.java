package unnamed;

public interface BodyFatResultListener {
    /** A locked reading with its body values. */
    void onBodyFatResult(BodyMeasureData data, ScaleDevice device);
}
