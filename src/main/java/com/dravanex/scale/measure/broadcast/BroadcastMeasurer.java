/*
 * Drives a measurement with a scale that only broadcasts. startMeasure starts a BLE scan under a
 * fixed scan id, creates or reuses a MeasurePresenter and picks a decoder by scale type. A local
 * broadcast receiver, registered in the constructor, filters scan events by that id and by the
 * device's mac. It feeds advertisement bytes into the decoder and re-arms a 5-second timeout that
 * calls stop. The decoder reports back through the PairingCallback and DataCallback methods, which
 * forward to the session only while scanning is true. release tears everything down: it
 * unregisters the receiver, stops the scan, clears the decoder, the session and the static
 * instance, and for two decoder types sends a short advertisement and stops it.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.broadcast.BroadcastQS1DecoderImpl;
import com.dravanex.scale.decoder.broadcast.BroadcastScaleDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastWeightDecoder;
import com.dravanex.scale.decoder.broadcast.PairingCallback;
import com.dravanex.scale.measure.BaseScaleHandler;
import com.dravanex.scale.measure.ConnectionCallback;
import com.dravanex.scale.measure.DataCallback;
import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

import unnamed.ErrorNotifier;
import unnamed.Logger2;

public class BroadcastMeasurer
        implements PairingCallback, DataCallback {

    /**
     * Created by the first startMeasure and cleared by release; every forwarding method checks it
     * for null first.
     */
    public MeasurePresenter measureSession;
    /**
     * Chosen by scale type in startMeasure and kept across later calls until release; it receives
     * the bytes of each matching advertisement.
     */
    public BaseScaleHandler decoder;
    public Context context;
    public Handler handler;
    /**
     * Set by the first onConnected after a matching packet and cleared by release; until it is
     * set, weight, data and most status updates are dropped.
     */
    public boolean scanning;
    public BleScale currentDevice;
    public String currentMac;
    public static final String TAG = "a";
    /**
     * Cleared at the end of release, so a later getInstance builds a new object whose constructor
     * registers the receiver again.
     */
    public static BroadcastMeasurer instance;

    /**
     * Posted with a 5000 ms delay when the scan starts and re-posted after each data packet, so
     * the measurement ends 5 s after the last packet from the device.
     */
    public Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            BroadcastMeasurer.this.stop();
        }
    };

    /**
     * Passed to AdvertiseManager.init by sendBroadcastAndStop; it only logs the start result.
     */
    public ConnectionCallback advertiseListener = new ConnectionCallback() {
        @Override
        public void onConnected() {
            Logger2.info(TAG, "stopAdvertise:onStartSuccess");
        }

        @Override
        public void onDisconnected() {
            Logger2.info(TAG, "stopAdvertise:onStartFailure");
        }
    };

    /**
     * Registers the receiver for all four scan actions; it stays registered until release.
     */
    public BroadcastMeasurer(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        filter.addAction("action_device_appear");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, filter);
    }

    /**
     * Lazily creates the single instance with the first context given; later contexts are ignored
     * until release clears the instance.
     */
    public static BroadcastMeasurer getInstance(Context context) {
        if (instance == null)
            instance = new BroadcastMeasurer(context);
        return instance;
    }

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_start_scan":
                    String startScanId = intent.getStringExtra("extra_scan_id");
                    // Events for other scan ids are ignored; only this id arms the timeout, so a
                    // scan that never sees the device ends after 5 s.
                    if (startScanId == null || !startScanId.equals("BROADCAST_SCAN_ID")) {
                        return;
                    }
                    handler.postDelayed(scanTimeout, 5000L);
                    break;
                case "action_stop_scan":
                    String stopScanId = intent.getStringExtra("extra_scan_id");
                    if (stopScanId == null || !stopScanId.equals("BROADCAST_SCAN_ID")) {
                        return;
                    }
                    // A stop-scan event that comes before the first matching packet is ignored.
                    if (!scanning) {
                        return;
                    }
                    onDisconnected();
                    break;
                case "action_scan_fail":
                    int failType = intent.getIntExtra("extra_scan_fail_type", 0);
                    // A fail type of 0, which is also the default when the extra is missing, is
                    // not treated as a failure.
                    if (failType == 0) {
                        return;
                    }
                    onScanFail("扫描广播秤失败", failType);
                    break;
                case "action_device_appear":
                    ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null) {
                        return;
                    }
                    // A packet arriving while no device with a mac is set ends the measurement
                    // with error 1212.
                    if (null == currentDevice
                            || TextUtils.isEmpty(currentDevice.getMac())){//若当前设备为空
                        Logger2.info(TAG,"广播秤中的当前设备信息异常");
                        ErrorNotifier.sendError(context, 1212);
                        stop();
                        return;
                    }
                    if (!scanResult.getAddress().equals(currentDevice.getMac())){//mac不是同一个不执行
                        return;
                    }

                    byte[] broadDataArray = scanResult.getAdvertData().getBytes();
                    // Only non-empty payloads count as activity. They re-arm the timeout and reach
                    // the decoder with a null first argument, and for types other than 124 they
                    // mark the device as found. For type 124 that is left to the QS1 decoder,
                    // which was given this measurer twice.
                    if (broadDataArray != null && broadDataArray.length > 0) {
                        handler.removeCallbacks(scanTimeout);
                        handler.postDelayed(scanTimeout, 5000L);
                        if (decoder != null) {
                            decoder.onNotify(null, broadDataArray);
                        }
                        if (currentDevice.getScaleType() != 124 ){
                            onConnected();
                        }
                    }
                    break;
            }
        }
    };

    public void startMeasure(BleScale device, MeasureData userData, boolean isAdd) {
        this.currentDevice = device;
        this.currentMac = device.getMac();
        // The scan starts before a decoder is chosen, so any type other than 120, 121, 122 or 124
        // stops the scan and ends the measurement. An existing session and decoder are reused: the decoder keeps its
        // class and only gets the new device and user data.
        BleScanService.startScan(context, "BROADCAST_SCAN_ID", isAdd);
        if (this.measureSession == null) {
            this.measureSession = new MeasurePresenter(this.currentMac, context);
        } else {
            this.measureSession.setDeviceAddress(this.currentMac);
        }
        if (this.decoder == null) {
            BaseScaleHandler newDecoder = null;
            // Types 120 and 121 share BroadcastScaleDecoder, type 122 gets BroadcastWeightDecoder
            // and type 124 gets BroadcastQS1DecoderImpl.
            if (device.getScaleType() != 121 && device.getScaleType() != 120) {
                if (device.getScaleType() == 122) {
                    newDecoder = new BroadcastWeightDecoder(context, device, userData, this);
                } else if (device.getScaleType() == 124) {
                    newDecoder = new BroadcastQS1DecoderImpl(context, device, userData, this,this);
                }
                if (newDecoder == null) {
                    stop();
                    return;
                }
            } else {
                newDecoder = new BroadcastScaleDecoder(context, device, userData, this);
            }

            this.decoder = newDecoder;
        } else {
            this.decoder.setDeviceInfo(device);
            this.decoder.setUserProfile(userData);
        }
    }

    @Override
    public void onConnected() {
        // Only the first call after a release sends status 5 and connection state 1; later packets
        // just keep scanning true.
        if (!scanning) {//广播秤第一次探测到设备
            if (this.measureSession != null) {
                // onStatusChanged lets status 5 through while scanning is still false, which this
                // first-call path relies on.
                onStatusChanged(5);
                measureSession.sendConnectionState(1);
            }
        }
        scanning = true;
    }

    /**
     * 实时数据
     * */
    @Override
    public void onWeightUpdate(double weight, double impedance) {
        if (null == measureSession || !scanning) {
            return;
        }
        measureSession.sendRealTimeWeight(weight, impedance);
    }

    @Override
    public void onScaleData(final ScaleMeasuredBean data) {
        if (null == measureSession || !scanning) {
            return;
        }
        measureSession.sendRealTimeData(data);
    }

    @Override
    public void onScaleDataList(List<ScaleMeasuredBean> list){
        if (measureSession != null&&scanning) {
            measureSession.sendStoreData(list);
        }
    }

    @Override
    public void onDisconnected() {
        // Removes the timeout first; release then does the full teardown.
        handler.removeCallbacks(scanTimeout);
        release();
    }

    public void onScanFail(String tips, int errorCode) {
        if (null != measureSession) {
            measureSession.sendError(tips, errorCode);
        }
        release();
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 5 is sent whenever a session exists; every other status also needs scanning to be
        // true.
        if (status == 5){
            if (null == measureSession){
                return;
            }
            measureSession.sendConnectionState(status);
            return;
        }
        if (!scanning) {
            return;
        }
        if (null == measureSession) {
            return;
        }
        measureSession.sendConnectionState(status);
    }

    private void stopScanService() {
        BleScanService.stopScan(context, "BROADCAST_SCAN_ID");
    }

    private void release() {
        // Cleared first, so any later decoder callback is dropped by the scanning checks.
        scanning = false;
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopScanService();
        handler.removeCallbacks(scanTimeout);
        if (null != measureSession) {
            // State 0 is sent while the session still exists, before the decoder and session are
            // cleared.
            measureSession.sendConnectionState(0);
        }
        if (decoder != null) {
            // For BroadcastScaleDecoder and BroadcastQS1DecoderImpl, pending work on the QS1
            // handler is removed and one advertisement is sent and then stopped; other decoder
            // types are only dropped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (decoder instanceof BroadcastScaleDecoder || decoder instanceof BroadcastQS1DecoderImpl) {
                    // The QS1 decoder's restart tasks reschedule themselves on its static handler.
                    BroadcastQS1DecoderImpl.getHandler().removeCallbacksAndMessages(null);
                    decoder = null;
                    sendBroadcastAndStop();
                } else {
                    Logger2.info(TAG,"不是需要停止广播的广播秤");
                }
            }
            decoder = null;
        } else {
            Logger2.info(TAG,"mDecoder为null");
        }
        Logger2.info(TAG,"广播秤测量服务结束");
        if (measureSession!=null){
            measureSession = null;
        }
        instance = null;
    }

    private boolean sendBroadcastAndStop(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            //以mac 00:00:00:00:00:00 发送一次增强型广播，随后停止广播
            boolean ret1 = AdvertiseManager.init(advertiseListener).advertise(context,"00:00:00:00:00:00","0000", 1);
            Logger2.info(TAG,"发送增强型广播:"+ret1);
            boolean ret = AdvertiseManager.init(advertiseListener).stopAdvertise(context);
            Logger2.info(TAG,"stopAdvertise:"+ret);
            return ret;
        }
        return false;

    }

    /**
     * 关闭广播秤
     */
    public void stop() {
        // Called by the timeout, by a packet with no current device and by an unsupported scale
        // type; it does the same teardown as a stop-scan event, apart from the extra removal of
        // the timeout.
        release();
    }
}
