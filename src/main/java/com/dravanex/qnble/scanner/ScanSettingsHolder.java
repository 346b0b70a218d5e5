/*
 * Eagerly created single holder of the BLE scan settings, which the SDK reads through getSettings.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.le.ScanSettings;

/**
 * The scan settings the SDK hands to its scanner.
 */
public class ScanSettingsHolder {
    private static final ScanSettingsHolder instance = new ScanSettingsHolder();

    /**
     * Public and mutable: replacing it changes what every later getSettings call returns.
     */
    public ScanSettings settings = new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build();

    public static ScanSettingsHolder getInstance() {
        return instance;
    }

    public ScanSettings getSettings() {
        return settings;
    }
}
