/*
 * Declares one callback, disconnect, which receives a device address string.
 */
package unnamed;

public interface DataCallback {
    void disconnect(String mac);
}
