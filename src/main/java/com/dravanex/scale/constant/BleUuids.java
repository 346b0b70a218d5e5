/*
 * GATT service and characteristic UUIDs for talking to the scales, held as constant interface
 * fields.
 */
package com.dravanex.scale.constant;

import java.util.UUID;

public interface BleUuids {
    /**
     * Most entries are built on the standard Bluetooth base UUID, so only the 16-bit value in the
     * first group differs between them.
     */
    UUID serviceFfe0 = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    UUID charFfe1 = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    UUID charFfe3 = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb");
    UUID serviceFff0 = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    UUID charFff1 = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    UUID charFff2 = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * 180F and 2A19 are the standard Battery Service and its Battery Level characteristic.
     */
    UUID serviceBattery = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID charBatteryLevel = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * 1800 and 2A00 are the standard Generic Access service and its Device Name characteristic.
     */
    UUID serviceGenericAccess = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    UUID charDeviceName = UUID.fromString("00002a00-0000-1000-8000-00805f9b34fb");
    UUID charFfe4 = UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb");
    UUID charFfe2 = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    UUID charFfe5 = UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb");
    /**
     * These two do not follow the base UUID pattern and must match the device byte for byte.
     */
    UUID charCustom1 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    UUID charCustom2 = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");
    UUID serviceFeb3 = UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb");
}
