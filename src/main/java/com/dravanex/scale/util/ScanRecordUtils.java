package com.dravanex.scale.util;

import com.dravanex.qnble.scanner.AdvertData;
import com.dravanex.qnble.scanner.ScanResult;

/**
 * Reads a scale's advertisement. The scan record starts with the manufacturer-specific AD
 * structure, laid out as in BroadcastPacket: [0] length, [1] 0xFF, [2..3] product code (low byte
 * first), [4] header, [9] device type, [17] sub type, [18] sub type code, and [23] device flags
 * (bit0 encrypted, bit1 WiFi, bit2 body data).
 */
public class ScanRecordUtils {

    private static byte[] raw(ScanResult scanResult) {
        return scanResult.getAdvertData() == null ? null : scanResult.getAdvertData().getRawData();
    }

    private static int at(byte[] raw, int index) {
        return raw != null && raw.length > index ? raw[index] & 0xFF : 0;
    }

    public static boolean isScaleDevice(ScanResult scanResult) {
        byte[] raw = raw(scanResult);
        return raw != null && raw.length > 9 && (raw[1] & 0xFF) == 0xFF && at(raw, 9) >= 100;
    }

    /**
     * Four hex digits, e.g. bytes 34 03 give "0334".
     */
    public static String getProductCode(ScanResult scanResult) {
        byte[] raw = raw(scanResult);
        return String.format("%02X%02X", at(raw, 3), at(raw, 2));
    }

    public static int getDeviceType(ScanResult scanResult) {
        return at(raw(scanResult), 9);
    }

    public static int getSubType(ScanResult scanResult) {
        return at(raw(scanResult), 17);
    }

    public static int getSubTypeCode(ScanResult scanResult) {
        return at(raw(scanResult), 18);
    }

    public static boolean isEncrypted(AdvertData advertData) {
        return advertData != null && (at(advertData.getRawData(), 23) & 0x01) != 0;
    }

    public static boolean hasWifi(ScanResult scanResult) {
        return (at(raw(scanResult), 23) & 0x02) != 0;
    }

    public static boolean hasBodyData(ScanResult scanResult) {
        return (at(raw(scanResult), 23) & 0x04) != 0;
    }
}
