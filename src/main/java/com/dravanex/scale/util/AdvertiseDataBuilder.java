package com.dravanex.scale.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Byte helpers of the scale protocol, and the 128-bit service UUIDs the phone advertises to
 * broadcast scales. Multi-byte values are big-endian, as the app writes them ((w >> 8), (w & 0xFF)).
 */
public class AdvertiseDataBuilder {

    public static int toUnsignedInt(byte b) {
        return b & 0xFF;
    }

    /**
     * Two bytes, high first, as an unsigned value: 0x1C 0x52 gives 7250.
     */
    public static int bytesToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * The low n bytes of value, high byte first.
     */
    public static byte[] intToBytes(int value, int n) {
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            bytes[i] = (byte) (value >> (8 * (n - 1 - i)));
        }
        return bytes;
    }

    /**
     * A hex string as bytes, two digits a byte: "0a1B" gives {0x0A, 0x1B}.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static int[] toIntArray(byte[] bytes) {
        int[] values = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            values[i] = bytes[i] & 0xFF;
        }
        return values;
    }

    /**
     * Cuts data into a first chunk of firstSize bytes and then chunks of size bytes; the last
     * chunk may be shorter.
     */
    public static ArrayList<byte[]> splitBytes(byte[] data, int firstSize, int size) {
        ArrayList<byte[]> chunks = new ArrayList<>();
        int offset = 0;
        int chunkSize = firstSize;
        while (offset < data.length) {
            int n = Math.min(chunkSize, data.length - offset);
            byte[] chunk = new byte[n];
            System.arraycopy(data, offset, chunk, 0, n);
            chunks.add(chunk);
            offset += n;
            chunkSize = size;
        }
        return chunks;
    }

    /**
     * "AA:BB:CC:DD:EE:FF" as six unsigned values, or null if it is not a MAC address.
     */
    public static int[] parseMac(String mac) {
        if (mac == null) return null;
        String[] parts = mac.split(":");
        if (parts.length != 6) return null;
        int[] values = new int[6];
        try {
            for (int i = 0; i < 6; i++) {
                values[i] = Integer.parseInt(parts[i], 16) & 0xFF;
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    /**
     * Scale MAC (6 bytes), model id (2 bytes from 4 hex digits), unit; the rest is zero.
     * Null when the MAC or model id cannot be read.
     */
    public static UUID buildUuid(String mac, String modelId, int unit) {
        return build(mac, null, modelId, unit, 0, 0);
    }

    /**
     * Scale MAC, the phone's pairing key (last three octets of appMac, reversed), model id, unit,
     * flags (bit0 low power, bit1 pregnant) and sport mode.
     */
    public static UUID buildQs1Uuid(String mac, String appMac, String modelId, int unit, boolean lowPower, boolean isPregnant, int sportMode) {
        return build(mac, appMac, modelId, unit, (lowPower ? 1 : 0) | (isPregnant ? 2 : 0), sportMode);
    }

    public static UUID buildFoodietUuid(String mac, String appMac, String modelId, int unit) {
        return build(mac, appMac, modelId, unit, 0, 0);
    }

    private static UUID build(String mac, String appMac, String modelId, int unit, int flags, int sportMode) {
        int[] scaleMac = parseMac(mac);
        if (scaleMac == null || modelId == null || modelId.length() != 4) return null;
        int model;
        try {
            model = Integer.parseInt(modelId, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocate(16);
        for (int b : scaleMac) buffer.put((byte) b);
        if (appMac != null) {
            int[] phone = parseMac(appMac);
            if (phone == null) return null;
            buffer.put((byte) phone[5]).put((byte) phone[4]).put((byte) phone[3]);
        }
        buffer.put(intToBytes(model, 2)).put((byte) unit).put((byte) flags).put((byte) sportMode);
        buffer.rewind();
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
