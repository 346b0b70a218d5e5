/*
 * Decodes body-scale advertisements parsed with key 0x79 into readings for the DataCallback, with
 * no pairing step. Each packet updates the device record's retry count and device type and reports
 * the mapped scale type when it changes. On API 21 and above it advertises the configured scale
 * type back. It then delivers either a live weight or, for stable packets, one result per new
 * sequence number.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;

import com.dravanex.scale.config.DataCallbackHolder;
import com.dravanex.scale.config.DeviceDataCallback;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.ConnectionCallback;
import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.decoder.util.ScaleTypeMapper;
import com.dravanex.scale.measure.broadcast.AdvertiseManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BroadcastPacket;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Calendar;
import java.util.UUID;

public class BroadcastScaleDecoder extends BaseScaleHandler implements ConnectionCallback {

    public DeviceRecord user;
    public Context context;
    /**
     * Sequence number of the last stable result sent; it starts at 0.
     */
    public int lastSeq;

    public BroadcastScaleDecoder(Context context, BleScale device, MeasureData userProfile, DataCallback listener) {
        super(device, userProfile, listener);
        this.context = context;
        user = new DeviceRecord();
        user.setMac(device.getMac());

    }

    @Override
    public void onNotify(UUID gatt, byte[] broadcastData) {
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(broadcastData, 0x79);
        if (broadcastPacket == null) {
            return; // 如果非广播数据则直接返回
        }
        boolean stabilized = broadcastPacket.isStable();
        int type = broadcastPacket.getRawType();
        retryCount = broadcastPacket.getRetryCount();
        user.setRetryCount(retryCount);
        deviceType = broadcastPacket.getDeviceType();
        user.setDeviceType(deviceType);
        DeviceDataCallback deviceDataCallback = DataCallbackHolder.getInstance().getCallback();
        if (deviceDataCallback != null && user != null) {
            // The device callback fires only when the mapped type differs from the one last
            // stored.
            if (user.getScaleType() != ScaleTypeMapper.toScaleType(type)) {
                user.setScaleType(ScaleTypeMapper.toScaleType(type));
                deviceDataCallback.onResult(user);
            }
        }

        // Replies are advertised on every parsed packet, including stable repeats that are dropped
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
            AdvertiseManager.init(this).advertise(context,deviceInfo.getMac(),deviceInfo.getModel(), ScaleTypeMapper.toAdvertiseType(userInfo.getScaleType()));
        }
        double weight = broadcastPacket.getWeight();
        int state = 0;
        if (stabilized) {
            int seq = broadcastPacket.getSeq();
            // A repeated seq returns before any state change, so each stable measurement is
            // delivered once.
            if (lastSeq == seq) return;
            lastSeq = seq;
            int impedance = broadcastPacket.getImpedance();
            // State 7 is set only for a positive impedance; a weight-only reading with impedance 0
            // goes straight to 9.
            if (impedance > 0) {
                setState(7);
            }
            ScaleMeasuredBean measuredBean = wrapResult(createScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, true), userProfile);
            dataCallback.onScaleData(measuredBean);
            state = 9;
        } else {
            dataCallback.onWeightUpdate(weight, 0.0);
            state = 6;
        }
        setState(state);
    }

    /**
     * Both connection hooks are empty; this decoder never pairs.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}
