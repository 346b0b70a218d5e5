package unnamed;

/**
 * The listeners a scale manager reports to: readings, locked body results, stored (history)
 * readings and the timed-measure callback. One listener of each kind; the screens name the
 * setters in several ways.
 */
public class ProtocolFilter {
    public OnScaleDataListener dataSink;
    public BodyFatResultListener deviceHelper;
    public HistoryDataListener historyListener;
    public MeasureCallback measureCallback;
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

    public void setOnScaleDataListener(OnScaleDataListener listener) {
        dataSink = listener;
    }

    public void addScaleDataListener(OnScaleDataListener listener) {
        setOnScaleDataListener(listener);
    }

    public void addDataListener(OnScaleDataListener listener) {
        setOnScaleDataListener(listener);
    }

    public void setScaleDataListener(OnScaleDataListener listener) {
        setOnScaleDataListener(listener);
    }

    public void setBodyFatResultListener(BodyFatResultListener listener) {
        deviceHelper = listener;
    }

    public void addBodyFatListener(BodyFatResultListener listener) {
        setBodyFatResultListener(listener);
    }

    public void setBodyFatListener(BodyFatResultListener listener) {
        setBodyFatResultListener(listener);
    }

    public void addHistoryListener(HistoryDataListener listener) {
        historyListener = listener;
    }

    public void setCallback(MeasureCallback callback) {
        measureCallback = callback;
    }
}
