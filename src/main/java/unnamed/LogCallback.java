/*
 * Receives each scale SDK log line from Logger2 as "tag: message" text.
 */
package unnamed;

public interface LogCallback {
    void onLog(String log);
}
