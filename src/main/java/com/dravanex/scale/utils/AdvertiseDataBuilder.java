package com.dravanex.scale.utils;

import unnamed.Logger2;

/**
 * Byte helpers used by the Yolanda, broadcast and WSP code; same rules as
 * com.dravanex.scale.util.AdvertiseDataBuilder.
 */
public class AdvertiseDataBuilder {

    public static int toProtocolVersion(byte b) {
        return com.dravanex.scale.util.AdvertiseDataBuilder.toUnsignedInt(b);
    }

    public static int combineBytes(byte high, byte low) {
        return com.dravanex.scale.util.AdvertiseDataBuilder.bytesToInt(high, low);
    }

    public static String bytesToHexString(byte[] bytes) {
        return Logger2.bytesToHex(bytes);
    }
}
