/*
 * Adds a packet entry point to BaseScaleHandler; subclasses decode each byte array together with
 * the ScanResult it arrived with.
 */
package com.dravanex.scale.measure;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

public abstract class PacketHandler extends BaseScaleHandler {

    public PacketHandler(BleScale deviceInfo, MeasureData profile, DataCallback callback) {
        super(deviceInfo, profile, callback);
    }

    public abstract void handlePacket(byte[] data, ScanResult address);
}
