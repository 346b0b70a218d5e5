package unnamed;

/**
 * A timed measurement on the scale (stand time): started, failed or stopped by the scale.
 */
public interface MeasureCallback {
    void onFailed();

    void onStarted();

    void onStopped();
}
