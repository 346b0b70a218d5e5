// Stand-in for com.inuker.bluetooth.library.search.SearchResult of the inuker BluetoothKit library (not served): the scanned device, its signal strength and scan record.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    // rssi and raw scan record
    public int rssi;
    public byte[] scanRecord;

    /** The device's MAC address. */
    public String getAddress() {
        return device.getAddress();
    }
}
