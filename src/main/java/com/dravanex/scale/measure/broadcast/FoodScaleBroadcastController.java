/*
 * Listens on the local broadcast bus for scan events from BleScanService, picks out advertisements
 * from a device named "KitchenScale", and hands their advertising bytes to a decoder chosen by
 * scale type. The decoder reports back through the MeasureCallback and PairingCallback methods,
 * which forward weights, connection states and stored records to a MeasurePresenter, while
 * onMeasured republishes each reading as a local intent. Expected order is getInstance, then
 * startMeasure, which creates the presenter and starts the scan 500 ms later. release stops the
 * scan, drops the presenter, decoder and handler, unregisters the receiver and clears the
 * singleton, so later use needs a fresh getInstance.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.measure.MeasureCallback;
import com.dravanex.scale.measure.PacketHandler;
import com.dravanex.scale.decoder.broadcast.BroadcastDataDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastFoodietDoubleDecoderImpl;
import com.dravanex.scale.decoder.broadcast.PairingCallback;
import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ScanResultUtils;

import java.util.List;

public class FoodScaleBroadcastController implements MeasureCallback, PairingCallback {
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a new controller with a newly registered receiver.
     */
    public static FoodScaleBroadcastController instance = null;

    public Context context;
    public Handler handler;
    public MeasurePresenter measurement;
    public PacketHandler dataParser;
    public String deviceAddress;//设备广播地址

    public BleScale scaleData = new BleScale();
    public MeasureData userProfile = new MeasureData();

    /**
     * Makes onConnected report its connected state only once per session; release resets it to
     * false.
     */
    public boolean finished;
    /**
     * Set by startMeasure and passed only to the decoder built for scale type 125.
     */
    public boolean fromBroadcast = false;

    public BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "action_start_scan":
                    String scanId = intent.getStringExtra("extra_scan_id");
                    // Only a scan started under this controller's own scan ID reports status 5;
                    // scans started by others are ignored.
                    if(scanId != null && scanId.equals("FOODFIT_BROADCAST_SCAN_ID")) {
                        onStatusChanged(5);
                    }
                    break;
                case "action_stop_scan":
                    String scanStopId = intent.getStringExtra("extra_scan_id");
                    if(scanStopId == null || !scanStopId.equals("FOODFIT_BROADCAST_SCAN_ID")) {
                        return;
                    }
                    break;
                case "action_scan_fail":
                    int failType = intent.getIntExtra("extra_scan_fail_type", 0);
                    if(failType == 0) {
                        return;
                    }
                    break;
                case "action_device_appear":
                    ScanResult bleScanResult =
                            intent.getParcelableExtra("extra_device_appear");
                    if (bleScanResult == null) {
                        return;
                    }
                    // Every advertisement with this name re-reads the address and builds a new
                    // decoder, so decoder state does not carry over from one packet to the next.
                    if ("KitchenScale".equals(bleScanResult.resolveName())) {
                        deviceAddress = bleScanResult.getAddress();

                        if (TextUtils.isEmpty(deviceAddress)) {
                            return;
                        }

                        // With no presenter there is no measuring session, so the packet is
                        // dropped after the address is stored but before a decoder exists.
                        if(measurement == null)
                            return;
                        measurement.setDeviceAddress(deviceAddress);

                        scaleData.setMac(deviceAddress);
                        scaleData.setModel(ScanResultUtils.getModel(bleScanResult));
                        scaleData.setScaleType(ScanResultUtils.getDeviceType(bleScanResult));

                        // Type 125 gets a decoder that also takes fromBroadcast and this
                        // controller as pairing callback; any other type gets a decoder with only
                        // the measure callback.
                        if(scaleData.getScaleType() == 125) {
                            dataParser = new BroadcastFoodietDoubleDecoderImpl(
                                    FoodScaleBroadcastController.this.context, scaleData, userProfile, fromBroadcast,
                                    FoodScaleBroadcastController.this,
                                    FoodScaleBroadcastController.this
                            );
                        } else {
                            dataParser = new BroadcastDataDecoder(
                                    FoodScaleBroadcastController.this.context, scaleData, userProfile, FoodScaleBroadcastController.this
                            );
                        }
                    }

                    // For devices not named KitchenScale, a packet gets through only if its
                    // address equals the one already locked in by an earlier KitchenScale
                    // advertisement.
                    if (TextUtils.isEmpty(deviceAddress)) {
                        return;
                    }

                    String currentDevAddr = bleScanResult.getAddress();
                    if (!currentDevAddr.equals(deviceAddress)) {
                        return;
                    }

                    FoodScaleBroadcastController.this.onStatusChanged(5);

                    // The raw advertising bytes are what the decoder parses; an empty payload is
                    // skipped before it reaches handlePacket.
                    byte[] broadcastData = bleScanResult.getAdvertData().getBytes();
                    if (broadcastData == null || broadcastData.length <= 0) {
                        return;
                    }
                    dataParser.handlePacket(broadcastData, bleScanResult);
                    break;
            }
        }
    };

    public Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };

    /**
     * The receiver is registered here, so scan events arrive from construction onward, but device
     * packets are ignored until startMeasure creates a presenter.
     */
    public FoodScaleBroadcastController(Context context) {
        this.context = context;

        handler = new Handler(Looper.getMainLooper());

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_device_appear");
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        LocalBroadcastManager.getInstance(context).registerReceiver(scanReceiver, filter);
    }

    public static FoodScaleBroadcastController getInstance(Context context) {
        if (instance == null) {
            instance = new FoodScaleBroadcastController(context);
        }
        return instance;
    }

    @Override
    public void onConnected() {
        // On the first connect of a session the presenter gets status 5 and then 1; repeat calls
        // only set finished again.
        if (!finished) {
            if (measurement != null) {
                onStatusChanged(5);
                measurement.sendConnectionState(1);

            }
        }
        finished = true;
    }

    @Override
    public void onWeightUpdate(double weight, double decimal) {
        if (measurement != null) {
            measurement.sendRealTimeWeight(weight, decimal);
        }
    }

    @Override
    public void onStatusChanged(int status) {
        if (measurement != null) {
            measurement.sendConnectionState(status);
        }
    }

    @Override
    public void onScaleData(ScaleMeasuredBean data) {
        // Clearing the address after a result means packets from devices without the KitchenScale
        // name are dropped until a KitchenScale advertisement locks an address again.
        deviceAddress = "";
        if (measurement != null) {
            measurement.sendRealTimeData(data);
        }
    }

    @Override
    public void onScaleDataList(List<ScaleMeasuredBean> dataList) {
        if (measurement != null) {
            measurement.sendStoreData(dataList);
        }
    }

    @Override
    public void onDisconnected() {
        // Cancels a pending delayed release before running release directly.
        handler.removeCallbacks(stopScanTask);
        release();
    }

    public void startMeasure(boolean broadcastMode) {
        this.fromBroadcast = broadcastMode;
        // The presenter takes whatever address is known now, possibly null; the receiver updates
        // it through setDeviceAddress once the scale is seen.
        measurement = new MeasurePresenter(this.deviceAddress, context);

        // The scan start is posted on the main-thread handler 500 ms later; release clears all
        // handler callbacks, so a release within that window stops the scan from starting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanService.startScan(context, "FOODFIT_BROADCAST_SCAN_ID");
            }
        }, 500);
    }

    /**
     * State 0 is sent before the presenter is dropped so its listeners see the disconnect. Because
     * the handler is nulled and the singleton cleared, this instance should not be reused
     * afterwards.
     */
    public void release() {
        finished = false;
        BleScanService.stopScan(context);
        if (measurement != null) {
            measurement.sendConnectionState(0);
        }
        if (measurement != null) {
            measurement = null;
        }
        if (dataParser != null) {
            dataParser = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        try {
            // Any exception from unregistering is printed and swallowed so the singleton is still
            // cleared below.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;

    }



    /**
     * Republishes each decoded reading as a local broadcast tagged with the current locked
     * address; the address extra is empty if onScaleData has just cleared it.
     */
    @Override
    public void onMeasured(boolean isPseudoStable, boolean isNegative, boolean isStatusError, double weight,
                           int weightDecimal, boolean isWeightStable, ScanResult scanResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);

        // Key names stand as they are: the pseudo-stable flag goes under the PEEL key, the status
        // error under OVERLOAD, and weightDecimal under the SCALE_VERSION key, so receivers must
        // read them by these keys.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", isPseudoStable);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", isNegative);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", isStatusError);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", weightDecimal);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", isWeightStable);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", scanResult);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
