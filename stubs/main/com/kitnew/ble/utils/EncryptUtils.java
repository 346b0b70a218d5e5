// Stand-in for com.kitnew.ble.utils.EncryptUtils of the kitnew BLE library (not served). The library's licence cipher is not to be had, so this stand-in decrypts no licence.
package com.kitnew.ble.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {

    /**
     * Like a licence server here, it always refuses: no licence text decrypts (null).
     */
    public static String decrypt(String text) {
        return null;
    }

    /** Encodes a text (Base64) so that it is not sent in plain form. */
    public static String a(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
