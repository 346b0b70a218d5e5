/*
 * One shared instance holds the callback that Logger2 forwards each log line to; null stops the
 * forwarding.
 */
package unnamed;

/**
 * Holds the SDK's log callback.
 */
public class LogManager {
    public static final LogManager instance = new LogManager();
    public LogCallback callback;

    public static LogManager getInstance() {
        return instance;
    }

    public void setCallback(LogCallback callback) {
        this.callback = callback;
    }
}
