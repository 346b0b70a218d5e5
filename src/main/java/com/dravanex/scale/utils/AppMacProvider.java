package com.dravanex.scale.utils;

import java.security.SecureRandom;

/**
 * The phone's pairing address for one-to-one broadcast scales. Android hides the real Bluetooth
 * address from apps, so the app makes a locally administered one, kept for the process.
 */
public class AppMacProvider {
    private static String mac;

    public static synchronized String getMac() {
        if (mac == null) {
            byte[] bytes = new byte[6];
            new SecureRandom().nextBytes(bytes);
            // locally administered, unicast
            bytes[0] = (byte) ((bytes[0] & 0xFC) | 0x02);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                if (sb.length() > 0) sb.append(':');
                sb.append(String.format("%02X", b & 0xFF));
            }
            mac = sb.toString();
        }
        return mac;
    }
}
