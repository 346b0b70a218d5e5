package com.dravanex.qnble.scanner;

import android.content.Context;

import unnamed.ScannerManager;

/**
 * Starts and stops the shared BLE scan. Its progress goes out as local broadcasts:
 * action_start_scan / action_stop_scan (extra_scan_id), action_scan_fail (extra_scan_id,
 * extra_scan_fail_type) and action_device_appear (extra_device_appear, a ScanResult).
 */
public class BleScanService {

    public static void startScan(Context context, String scanId) {
        startScan(context, scanId, false);
    }

    /**
     * @param ignoreLocationPerm true to scan without checking the location permission
     */
    public static void startScan(Context context, String scanId, boolean ignoreLocationPerm) {
        ScannerManager.getInstance().startScan(context, scanId, ignoreLocationPerm);
    }

    /** Stops whichever scan is running. */
    public static void stopScan(Context context) {
        ScannerManager.getInstance().stopScan(context, null);
    }

    /** Stops the scan only if it was started with this id. */
    public static void stopScan(Context context, String scanId) {
        ScannerManager.getInstance().stopScan(context, scanId);
    }
}
