/*
 * Decodes QS1 advertisements parsed with key 0x7C and simulates a one-to-one connection, handling
 * both live readings and stored data records. onNotify first settles pairing by matching the
 * advertised key against the last three bytes of the phone MAC, then reports scale type changes.
 * On API 21 and above it advertises back with the stable flag, the data-packet flag and the record
 * count. Stored records gather in measurements, skipping repeated counts, and go out as one list
 * when a packet reports a total of 1, after times running over a minute ahead of the clock are
 * shifted back. Live stable readings are deduplicated by sequence number, and both restart tasks
 * run on the shared main-thread handler mainHandler3.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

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
import com.dravanex.scale.utils.AppMacProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BluetoothChecker;
import unnamed.Logger2;

public class BroadcastQS1DecoderImpl extends BaseScaleHandler implements ConnectionCallback {

    /**
     * Data packets append to this list here, and it is emptied after each delivery, so each
     * delivery contains only the entries gathered since the previous one.
     */
    public CopyOnWriteArrayList<ScaleMeasuredBean> measurements = new CopyOnWriteArrayList<>();
    /**
     * The list handed to onScaleDataList; the same object is cleared and refilled before each
     * delivery, so measurements can be emptied right after.
     */
    public List<ScaleMeasuredBean> pendingMeasurements = new ArrayList<>();
    /**
     * Used only to format the latest measure time for the log.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Runnable scanTask;
    public Runnable keepAliveTask;
    /**
     * Returns to false when another phone's key is seen, so readings stop until a matching packet
     * arrives again.
     */
    public boolean connected = false;
    public DeviceRecord user;
    public Context context;
    /**
     * Sequence number of the last live stable reading delivered. It starts at 0, so a first stable
     * packet with seq 0 is also skipped.
     */
    public int lastSeq;
    /**
     * Count of the last stored record; a count of 0 or a repeat of this value is skipped.
     */
    public int lastCount;
    public PairingCallback pairingCallback;
    /**
     * Shared by all instances and bound to the main looper, so scanTask and keepAliveTask run on
     * the UI thread.
     */
    public static Handler mainHandler3 = new Handler(Looper.getMainLooper());
    public BroadcastQS1DecoderImpl(Context context, BleScale device, MeasureData userProfile, DataCallback listener, PairingCallback pairingCallback) {
        super(device, userProfile, listener);
        this.context = context;
        user = new DeviceRecord();
        user.setMac(device.getMac());
        this.pairingCallback = pairingCallback;
        // On API 21 and above, the task forces an advertiser restart every 3 seconds. Below API 21
        // it runs once without rescheduling. It is first posted 3 seconds after construction and
        // removed once a packet carries this phone's key, or when BroadcastMeasurer releases it.
        scanTask = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AdvertiseManager.init(BroadcastQS1DecoderImpl.this).setForceRestart(true);
                    getHandler().postDelayed(this, 3000);
                }
            }
        };

        // Restarts the advertiser every 2 seconds; each data packet pushes it back, so it fires
        // only after a gap in the record stream.
        keepAliveTask = new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AdvertiseManager.init(BroadcastQS1DecoderImpl.this).setForceRestart(true);
                    getHandler().postDelayed(this, 2000);
                }
            }
        };
        // The first run of scanTask comes 3 seconds after construction.
        mainHandler3.postDelayed(scanTask,3000);
    }

    public static Handler getHandler() {
        return mainHandler3;
    }

    @Override
    public void onNotify(UUID gatt, byte[] broadcastData) {
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(broadcastData, 0x7C);
        if (broadcastPacket == null) {
            return; // 如果非广播数据则直接返回
        }
        // Builds the match key from the last three MAC octets in reverse order: AA:BB:CC:DD:EE:FF
        // gives FFEEDD.
        String mac = AppMacProvider.getMac();
        String[] array = mac.split(":");
        String phoneMac = array[5] + array[4] + array[3];
        Logger2.info("BroadcastQS1DecoderImpl", "scaleMac=" + broadcastPacket.getMac() + ",matchMac=" + phoneMac + ",phoneMac=" + Arrays.toString(array));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (BluetoothChecker.isAdvertiseSupported(context)) {
                if (broadcastPacket.getMac().equals(phoneMac) || broadcastPacket.getMac().equals("FFFFFF")) {
                    // The connected check keeps onConnected from firing on every matching packet.
                    if (!connected) {
                        pairingCallback.onConnected();
                        connected = true;
                    }
                    Logger2.info("一对一已连接");
                }
                //判断离线条件：收到新的广播、MAC地址不等于手机MAC，并且mac不为16进制的FFFFFF
                if (!broadcastPacket.getMac().equals("FFFFFF") && !broadcastPacket.getMac().equals(phoneMac)) {
                    Logger2.info("一对一已被其他设备连接");
                    connected = false;
                    pairingCallback.onDisconnected();
                    return;
                }
            } else {
                if (!connected) {
                    pairingCallback.onConnected();
                    connected = true;
                }
                Logger2.info("高于5.0的Android系统但是无法发送广播的手机一对一直接连接");
            }
        } else {
            if (!connected) {
                pairingCallback.onConnected();
                connected = true;
            }
            Logger2.info("低于5.0的Android系统一对一直接连接");
        }
        // Once the scale advertises this phone's key, scanTask is no longer needed.
        if (broadcastPacket.getMac().equals(phoneMac)) {
            mainHandler3.removeCallbacks(scanTask);
        }
        boolean stabilized = broadcastPacket.isStable();
        int type = broadcastPacket.getRawType();
        // Retry count and device type are copied into the record on every packet, but the device
        // callback fires only when the mapped scale type changes.
        retryCount = broadcastPacket.getRetryCount();
        user.setRetryCount(retryCount);
        deviceType = broadcastPacket.getDeviceType();
        user.setDeviceType(deviceType);
        DeviceDataCallback deviceDataCallback = DataCallbackHolder.getInstance().getCallback();
        if (deviceDataCallback != null && user != null) {
            if (user.getScaleType() != ScaleTypeMapper.toScaleType(type, broadcastPacket.getSubType())) {
                user.setScaleType(ScaleTypeMapper.toScaleType(type, broadcastPacket.getSubType()));
                deviceDataCallback.onResult(user);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ScaleConfig userInfo = UserInfoHolder.getInstance().getUserInfo();
            // Answers every packet that passed pairing, echoing whether it was stable, whether it
            // was a data packet and its count, before the connection check below.
            AdvertiseManager.init(this).advertiseQS1(context, deviceInfo.getMac(), deviceInfo.getModel(), ScaleTypeMapper.toAdvertiseType(userInfo.getScaleType(), broadcastPacket.getSubType()), stabilized, broadcastPacket.isDataPacket(), broadcastPacket.getCount());
        }
        if (!connected) {
            return;
        }
        double weight = broadcastPacket.getWeight();
        if (broadcastPacket.isDataPacket()) {
            Logger2.log("当前数据：" + broadcastPacket.getCount() + ",总数据:" + broadcastPacket.getTotal());
            // Each data packet moves keepAliveTask 2 seconds further out.
            mainHandler3.removeCallbacks(keepAliveTask);
            mainHandler3.postDelayed(keepAliveTask, 2000);
            int count = broadcastPacket.getCount();
            // Count 0 and repeats of the last count return here; for example, count 3 arriving
            // twice stores one record.
            if (lastCount == count || count == 0) return;
            lastCount = count;
            int impedance = broadcastPacket.getImpedance();
            // Stored records keep the scale's own measure time and are not marked as having
            // complete impedance.
            ScaleMeasuredBean measuredBean = wrapResult(createScaleData(weight, broadcastPacket.getMeasureTime(), impedance, 0, false), userProfile);
            measurements.add(measuredBean);
            // Delivery happens only when the packet's total is 1; with any other total, records
            // keep accumulating.
            if (broadcastPacket.getTotal() == 1) {
                //求和看是否大于1min
                long currentTime = System.currentTimeMillis();
                long maxTime = findLatestMeasureTime();
                // The difference is positive when the latest stored time is ahead of now. For
                // example, 5 minutes ahead gives 300000 ms, and the shift then moves every time
                // back 300000 ms.
                long diffTime = (maxTime - currentTime);
                Logger2.info("BroadcastQS1DecoderImpl", "maxTime=" + dateFormat.format(new Date(maxTime)) + ",diffTime=" + diffTime);
                // A lead of up to 60000 ms is left as it is; only larger leads shift every stored
                // time.
                if (diffTime > 60 * 1000) {
                    shiftMeasureTimes(diffTime);
                }
                // Copying before the clear below lets the listener receive the records instead of
                // an emptied list.
                pendingMeasurements.clear();
                pendingMeasurements.addAll(measurements);
                dataCallback.onScaleDataList(pendingMeasurements);
                measurements.clear();
                // Once we get all data,remove the runnable
                mainHandler3.removeCallbacks(keepAliveTask);
            }
        } else {
            int state = 0;
            if (stabilized) {
                int seq = broadcastPacket.getSeq();
                // A stable packet with the same seq as the last one returns before any state
                // change, so each result is sent once.
                if (lastSeq == seq) return;
                lastSeq = seq;
                int impedance = broadcastPacket.getImpedance();
                // The state goes to 7 just before a stable result is delivered and to 9 after it;
                // unstable readings set 6.
                setState(7);
                ScaleMeasuredBean measuredBean = wrapResult(createScaleData(weight, Calendar.getInstance().getTime(), impedance, 0, true), userProfile);
                dataCallback.onScaleData(measuredBean);
                state = 9;
            } else {
                dataCallback.onWeightUpdate(weight, 0.0);
                state = 6;
            }
            setState(state);
        }
    }

    /**
     * Each time is moved back by the given amount.
     */
    private void shiftMeasureTimes(long shiftMillis) {
        // Each bean gets a new Date, so the beans already held in measurements carry the shifted
        // times when they are delivered.
        for (ScaleMeasuredBean measurement : measurements) {
            long measureTime = measurement.getData().getMeasureTime().getTime();
            measurement.getData().setMeasureTime(new Date(measureTime - shiftMillis));
        }
    }

    /**
     * Returns the largest measure time in milliseconds, or 0 when measurements is empty; onNotify
     * calls it right after an add, so the list holds at least one entry there.
     */
    private long findLatestMeasureTime() {
        long maxTime = 0;
        for (ScaleMeasuredBean measurement : measurements) {
            long measureTime = measurement.getData().getMeasureTime().getTime();
            if (measureTime > maxTime) {
                maxTime = measureTime;
            }
        }
        return maxTime;
    }

    /**
     * Both hooks are empty; pairing state is driven from onNotify through pairingCallback.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}
