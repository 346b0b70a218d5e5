package unnamed;

public interface OnScaleDataListener {
    /** A weight reading, live or locked. */
    void onScaleData(ScaleDataModel data, ScaleDevice device);
}
