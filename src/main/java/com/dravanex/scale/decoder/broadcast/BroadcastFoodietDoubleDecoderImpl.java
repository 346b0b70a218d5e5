/*
 * Decodes kitchen-scale advertisements parsed with key 0x7D. In one-to-one mode it pairs with a
 * scale by matching the key the scale advertises against the last three bytes of this phone's MAC.
 * handlePacket reports the lock bit and scale type, settles the simulated connection through
 * PairingCallback, advertises back to the scale on API 21 and above, and forwards readings to the
 * MeasureCallback once connected is true. In one-to-many mode every packet counts as connected.
 * onDisconnected and stopAdvertising stop the phone's advertisement, while onNotify and
 * onConnected do nothing.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.config.DataCallbackHolder;
import com.dravanex.scale.config.DeviceDataCallback;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.ConnectionCallback;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.measure.PacketHandler;
import com.dravanex.scale.measure.broadcast.AdvertiseManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BroadcastPacket;
import com.dravanex.scale.model.DeviceRecord;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.utils.AppMacProvider;

import java.util.Arrays;
import java.util.UUID;

import unnamed.BluetoothChecker;
import unnamed.Logger2;

/**
 * 厨房秤广播数据解析
 */
public class BroadcastFoodietDoubleDecoderImpl extends PacketHandler  implements ConnectionCallback {
    public DeviceRecord user;
    public MeasureCallback listener;
    public Context context;
    public PairingCallback pairingCallback;
    public boolean oneToOne;//是否是一对一称
    /**
     * Only ever set to true in this class; readings are dropped until it is.
     */
    public boolean connected = false;
    /**
     * Shared by all instances and bound to the main looper, so posted tasks run on the UI thread.
     */
    public static Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /**
     * Forces the advertiser to restart, then reposts itself every 3 seconds until it is removed
     * from mainHandler2.
     */
    public Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            AdvertiseManager.init(BroadcastFoodietDoubleDecoderImpl.this).setForceRestart(true);
            getHandler().postDelayed(this, 3000);
        }
    };

    public BroadcastFoodietDoubleDecoderImpl(Context context, BleScale scale, MeasureData measureData, Boolean oneToOne, MeasureCallback measureCallback, PairingCallback pairingCallback) {
        super(scale, measureData, measureCallback);
        this.context = context;
        user = new DeviceRecord();
        user.setMac(scale.getMac());
        listener = measureCallback;
        this.oneToOne = oneToOne;
        this.pairingCallback = pairingCallback;

    }

    public static Handler getHandler() {
        return mainHandler2;
    }

    @Override
    public void onNotify(UUID gatt, byte[] broadcastData) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void handlePacket(byte[] packet, ScanResult result) {
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(packet, 0x7D);
        if (broadcastPacket == null) {
            return;
        }
        // Same lock-bit extraction as the plain broadcast decoder: bit 4 of byte 10.
        int lock = packet[10] >> 4;
        lock = lock & 1;
        user.setFlag(lock);
        int uid = broadcastPacket.getRawType();
        DeviceDataCallback deviceDataCallback = DataCallbackHolder.getInstance().getCallback();
        if (deviceDataCallback != null && user != null) {
            if (user.getScaleType() != uid) {
                user.setScaleType(uid);
                deviceDataCallback.onResult(user);
            }
        }
        // The phone MAC is split on colons and its last three octets are joined in reverse order,
        // so AA:BB:CC:DD:EE:FF gives FFEEDD, the form compared with the scale's key.
        String mac = AppMacProvider.getMac();
        String[] array = mac.split(":");
        String phoneMac = array[5] + array[4] + array[3];
        Logger2.info("BroadcastFoodietDoubleDecoderImpl", "scaleMac=" + broadcastPacket.getMac() + ",matchMac=" + phoneMac + ",phoneMac=" + Arrays.toString(array));
        if (oneToOne) {//是否是一对一称
            //过滤
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
                if (BluetoothChecker.isAdvertiseSupported(context)) {
                    // Both this phone's key and FFFFFF count as a match. Any other key stops
                    // advertising, reports a disconnect and drops the packet.
                    if (broadcastPacket.getMac().equals(phoneMac) || broadcastPacket.getMac().equals("FFFFFF")) {
                        pairingCallback.onConnected();
                        connected = true;
                        Logger2.info("一对一厨房秤已连接");
                    }
                    if (!broadcastPacket.getMac().equals("FFFFFF")&&!broadcastPacket.getMac().equals(phoneMac)){
                        stopAdvertising();
                        Logger2.info("一对一厨房秤已被其他设备连接");
                        pairingCallback.onDisconnected();
                        return;
                    }
                } else {
                    // Without advertise support the phone cannot answer the scale, so pairing is
                    // reported as connected unconditionally.
                    pairingCallback.onConnected();
                    connected = true;
                    Logger2.info("高于5.0的Android系统但是无法发送广播的手机一对一厨房秤直接连接");
                }
            } else {//5.0以下直接回调已连接
                pairingCallback.onConnected();
                connected = true;
                Logger2.info("低于5.0的Android系统一对一厨房秤直接连接");
            }
            // Once the scale advertises this phone's key, the keep-alive restart task is taken off
            // the handler.
            if (broadcastPacket.getMac().equals(phoneMac)) {
                mainHandler2.removeCallbacks(keepAliveTask);
            }
        } else {//一对多，不过滤数据，直接回调已连接
            pairingCallback.onConnected();
            connected = true;
        }
        double weight = broadcastPacket.getWeight();
        boolean loadReady = broadcastPacket.isLoadReady();
        boolean fatReady = broadcastPacket.isFatReady();
        boolean impedanceCalculated = broadcastPacket.isImpedanceReady();
        boolean stabilized = broadcastPacket.isStable();
        deviceType = broadcastPacket.getDeviceType();
        // 一对一时发送广播
        if (oneToOne&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // Advertises the scale's MAC, model and configured scale type on every packet that
            // passed pairing, before readings are forwarded.
            ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
            AdvertiseManager.init(this).advertiseFoodiet(context,deviceInfo.getMac(),deviceInfo.getModel(), userInfo.getScaleType());
        }

        if (!connected) {
            return;
        }
        listener.onMeasured(loadReady, fatReady, impedanceCalculated, weight, deviceType, stabilized, result);
    }

    @Override
    public void onDisconnected() {
        stopAdvertising();
    }

    /**
     * Returns the advertiser's result on API 21 and above; on older versions nothing is
     * advertised, so it returns false.
     */
    public boolean stopAdvertising(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean advertise = AdvertiseManager.init(this).stopAdvertise(context);
            Logger2.debug("BroadcastFoodietDoubleDecoderImpl", "stopAdvertise:" + advertise);
            return advertise;
        }
        return false;
    }
}
