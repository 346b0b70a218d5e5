/*
 * A listener for log text, with the same single method as LogCallback.
 */
package unnamed;

public interface LogListener {
    void onLog(String log);
}
