// Stand-in for com.inuker.bluetooth.library.search.SearchResult of the inuker BluetoothKit library (not served), with its obfuscated member names.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice a;
    // rssi and raw scan record
    public int b;
    public byte[] c;

    /** The device's MAC address. */
    public String a() {
        return a.getAddress();
    }
}
