package unnamed;

public interface BluetoothStateListener {
    /** true: the phone's Bluetooth turned on; false: off. */
    void onStateChanged(boolean openOrClosed);
}
