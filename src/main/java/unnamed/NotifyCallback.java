/*
 * Told when a service is found and when a characteristic notifies with raw bytes.
 */
package unnamed;

public interface NotifyCallback {
    void onServiceFound(String serviceUuid);

    void onNotify(String serviceUuid, String characteristicUuid, byte[] data);
}
