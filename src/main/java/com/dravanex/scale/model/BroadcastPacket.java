package com.dravanex.scale.model;

import com.dravanex.scale.util.AdvertiseDataBuilder;

import java.util.Date;

/**
 * One advertisement of a broadcast scale, read from the scan record, which starts with the
 * manufacturer-specific AD structure:
 * [0] length, [1] 0xFF, [2..3] product id, [4] header (0x79 scale, 0x7B kitchen, 0x7C QS1,
 * 0x7D foodiet), [5] raw type, [6..7] weight x100 (big-endian; kitchen and foodiet: grams x10,
 * up to 6553.5 g), [8] sequence / record number,
 * [9] device type, [10] flags (bit0 stable, bit1 load ready, bit2 fat ready, bit3 impedance ready,
 * bit4 lock, bit5 stored-record packet), [11..12] impedance (big-endian), [13..15] pairing key,
 * [16] retry count, [17] sub type, [18] records left (1 = last), [19..22] measure time in seconds
 * since 2000-01-01 00:00 UTC+8, low byte first.
 */
public class BroadcastPacket {

    public static final int LENGTH = 23;

    public byte[] data;

    private BroadcastPacket(byte[] data) {
        this.data = data;
    }

    /**
     * Null unless the record is long enough, starts with manufacturer data and carries header.
     */
    public static BroadcastPacket parse(byte[] data, int header) {
        if (data == null || data.length < LENGTH) return null;
        if ((data[1] & 0xFF) != 0xFF || (data[4] & 0xFF) != header) return null;
        return new BroadcastPacket(data);
    }

    private int u(int i) {
        return data[i] & 0xFF;
    }

    private boolean flag(int bit) {
        return (data[10] >> bit & 0x01) == 1;
    }

    public int getRawType() {
        return u(5);
    }

    public double getWeight() {
        return AdvertiseDataBuilder.bytesToInt(data[6], data[7]) / (u(4) == 0x7B || u(4) == 0x7D ? 10.0 : 100.0);
    }

    public int getSeq() {
        return u(8);
    }

    public int getCount() {
        return u(8);
    }

    public int getDeviceType() {
        return u(9);
    }

    public boolean isStable() {
        return flag(0);
    }

    public boolean isLoadReady() {
        return flag(1);
    }

    public boolean isFatReady() {
        return flag(2);
    }

    public boolean isImpedanceReady() {
        return flag(3);
    }

    public boolean isDataPacket() {
        return flag(5);
    }

    public int getImpedance() {
        return AdvertiseDataBuilder.bytesToInt(data[11], data[12]);
    }

    /**
     * The pairing key the scale echoes, six hex digits ("FFFFFF" when it is not paired).
     */
    public String getMac() {
        return String.format("%02X%02X%02X", u(13), u(14), u(15));
    }

    public int getRetryCount() {
        return u(16);
    }

    public int getSubType() {
        return u(17);
    }

    public int getTotal() {
        return u(18);
    }

    public Date getMeasureTime() {
        long seconds = 0;
        for (int i = 0; i < 4; i++) {
            seconds |= (long) u(19 + i) << (8 * i);
        }
        return new Date((seconds + 946656000L) * 1000L);
    }
}
