package unnamed;

/**
 * Link events a BleManager reports to the object that drives it.
 */
public interface BleManagerCallbacks {

    /** The GATT link is up; service discovery starts next. */
    void onDeviceConnected();

    /** Services were found and every initGatt request has completed. */
    void onDeviceReady();

    /** The GATT link went down. */
    void onDeviceDisconnected();
}
