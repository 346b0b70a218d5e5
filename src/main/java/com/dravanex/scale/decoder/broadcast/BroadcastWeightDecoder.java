/*
 * Decodes raw weight-only advertisements byte by byte, without BroadcastPacket, and sends live and
 * stable weights to the DataCallback. Packets shorter than 17 bytes are dropped. Byte 10 holds the
 * stable bit, the lock bit and a scale type field, bytes 5 and 6 hold the weight, byte 7 a value
 * passed on as impedance, and byte 4 a counter used to send each stable result once.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;

import com.dravanex.scale.config.DataCallbackHolder;
import com.dravanex.scale.config.DeviceDataCallback;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.decoder.util.ScaleTypeMapper;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.AdvertiseDataBuilder;

import java.util.Calendar;
import java.util.UUID;

public class BroadcastWeightDecoder extends BaseScaleHandler {
    public DeviceRecord user;
    /**
     * Byte 4 of the last stable packet. It starts at 0, so a first stable packet whose byte 4 is 0
     * is not delivered.
     */
    public int lastCounter;

    public BroadcastWeightDecoder(Context context, BleScale device, MeasureData userProfile, DataCallback listener) {
        super(device, userProfile, listener);
        user = new DeviceRecord();
        user.setScaleType(0);
        user.setMac(device.getMac());

    }

    @Override
    public void onNotify(UUID gatt, byte[] broadcastData) {
        if (broadcastData == null) return;
        if (broadcastData.length < 17) return;
        // Byte 7 times 10 becomes the impedance value; for example, 0x2A gives 420, and any
        // positive value moves the state to 7.
        int counter = (broadcastData[7] & 0xFF) * 10;
        byte temp = broadcastData[10];
        // Bit 3 of byte 10 is the lock flag, so 0x09 gives 1.
        int locked = ((temp) & 0x08) >> 3;
        user.setFlag(locked);

        byte scaleType = broadcastData[10];
        // Bits 1 and 2 of byte 10 give a value from 0 to 3, with 0 treated as 1; for example, 0x05
        // gives 2.
        int uid = (scaleType >> 1) & 0x03;
        if (uid == 0) {
            uid = 1;
        }
        DeviceDataCallback deviceDataCallback = DataCallbackHolder.getInstance().getCallback();
        if (deviceDataCallback != null && user != null) {
            if (user.getScaleType() != ScaleTypeMapper.toScaleType(uid)) {
                user.setScaleType(ScaleTypeMapper.toScaleType(uid));
                deviceDataCallback.onResult(user);
            }
        }
        boolean stabilized = (temp & 0x01) == 0x01;
        int rawWeight = AdvertiseDataBuilder.combineBytes(broadcastData[5], broadcastData[6]);
        // The weight is built from bytes 5 and 6 and normalized with factor 100.0.
        double weight = normalize(rawWeight, 100.0);

        if (counter > 0) {
            setState(7);
        }
        if (stabilized) {
            ScaleMeasuredBean measuredBean = wrapResult(createScaleData(weight, Calendar.getInstance().getTime(), counter, 0, true), userProfile);
            // lastCounter is updated after every stable packet, so a new stable result goes out
            // only when byte 4 changes.
            if (lastCounter != broadcastData[4]) {
                dataCallback.onScaleData(measuredBean);
                setState(9);
            }
            lastCounter = broadcastData[4];
        } else {
            dataCallback.onWeightUpdate(weight, 0.0);
            setState(6);
        }
    }
}
