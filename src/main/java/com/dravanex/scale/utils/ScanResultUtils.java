package com.dravanex.scale.utils;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.util.ScanRecordUtils;

/**
 * Model and device type of a scanned kitchen scale; read as ScanRecordUtils reads them.
 */
public class ScanResultUtils {

    public static String getModel(ScanResult scanResult) {
        return ScanRecordUtils.getProductCode(scanResult);
    }

    public static int getDeviceType(ScanResult scanResult) {
        return ScanRecordUtils.getDeviceType(scanResult);
    }
}
