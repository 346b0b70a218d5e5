/*
 * Decodes scan-record packets from a broadcast scale and forwards each reading to the
 * MeasureCallback without any connection. handlePacket parses with key 0x7B and copies the lock
 * bit and scale type into a device record. It reports that record through the global
 * DeviceDataCallback only when the type changes, then passes the weight, readiness flags and raw
 * ScanResult to onMeasured. onNotify ignores GATT notifications.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.DataCallbackHolder;
import com.dravanex.scale.config.DeviceDataCallback;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.measure.PacketHandler;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BroadcastPacket;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;

import java.util.UUID;

public class BroadcastDataDecoder extends PacketHandler {

    public DeviceRecord user;
    public MeasureCallback listener;

    public BroadcastDataDecoder(Context context, BleScale scale, MeasureData measureData, MeasureCallback measureCallback) {
        super(scale, measureData, measureCallback);
        user = new DeviceRecord();
        user.setMac(scale.getMac());
        listener = measureCallback;
    }

    @Override
    public void onNotify(UUID gatt, byte[] broadcastData) {

    }

    @Override
    public void handlePacket(byte[] packet, ScanResult result) {
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(packet, 0x7B);
        if (broadcastPacket == null) {
            return;
        }
        // Bit 4 of byte 10 is the lock flag: shifting right by four and masking with 1 isolates
        // it, so 0x1A gives 1. It is read from the raw bytes only after parse has accepted the
        // packet.
        int lock = packet[10] >> 4;
        user.setFlag(lock & 1);
        int uid = broadcastPacket.getRawType();
        DeviceDataCallback deviceDataCallback = DataCallbackHolder.getInstance().getCallback();
        if (deviceDataCallback != null && user != null) {
            // Comparing against the last reported type keeps the device callback from firing on
            // every packet.
            if (user.getScaleType() != uid) {
                user.setScaleType(uid);
                deviceDataCallback.onResult(user);
            }
        }

        deviceType = broadcastPacket.getDeviceType();

        double weight = broadcastPacket.getWeight();
        boolean loadReady = broadcastPacket.isLoadReady();
        boolean fatReady = broadcastPacket.isFatReady();
        boolean impedanceCalculated = broadcastPacket.isImpedanceReady();
        boolean stabilized = broadcastPacket.isStable();
        listener.onMeasured(loadReady, fatReady, impedanceCalculated, weight, deviceType, stabilized, result);
    }
}
