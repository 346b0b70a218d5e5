package unnamed;

/**
 * The listeners a scale manager reports readings to.
 */
public class ProtocolFilter {
    public OnScaleDataListener dataSink;
    public BodyFatResultListener deviceHelper;
    /** Set once a scale manager has taken the listeners. */
    public boolean applied;

    public OnScaleDataListener getDataSink() {
        return dataSink;
    }

    public BodyFatResultListener getDeviceHelper() {
        return deviceHelper;
    }

    public void apply() {
        applied = true;
    }
}
