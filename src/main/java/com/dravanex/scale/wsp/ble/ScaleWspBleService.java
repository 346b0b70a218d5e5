/*
 * Background job entry point that turns connect and disconnect requests into work for
 * WspBleServiceManager. The static helpers pack an action and parcelable extras into an Intent and
 * enqueue it to JobIntentService. onHandleWork then reads the extras back with the same keys, one
 * piece of work at a time.
 */
package com.dravanex.scale.wsp.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.qnble.ble.base.BaseJobIntentService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

import unnamed.Logger2;

public class ScaleWspBleService extends BaseJobIntentService {

    public static final String TAG = ScaleWspBleService.class.getSimpleName();

    /**
     * Private action names, so only the two static helpers build intents this service acts on.
     */
    private static final String ACTION_WSP_SCALE_BLE_START_CONNECT = "ACTION_WSP_SCALE_BLE_START_CONNECT";
    private static final String ACTION_WSP_SCALE_BLE_DISCONNECT = "ACTION_WSP_SCALE_BLE_DISCONNECT";

    public static void startConnect(Context context, BleScale bleScale, MeasureData measureData) {
        Intent startConnectIntent = new Intent(ACTION_WSP_SCALE_BLE_START_CONNECT);
        startConnectIntent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        startConnectIntent.putExtra("com.dravanex.scale.constant.EXTRA_USER", measureData);
        // Both helpers use job id 10003, as JobIntentService requires one id per service class.
        JobIntentService.enqueueWork(context, ScaleWspBleService.class, 10003, startConnectIntent);
    }

    public static void disconnect(Context context) {
        Intent disConnectIntent = new Intent(ACTION_WSP_SCALE_BLE_DISCONNECT);
        JobIntentService.enqueueWork(context, ScaleWspBleService.class, 10003, disConnectIntent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger2.log(TAG, "onHandleWork:" + intent.getAction());
        // Guards the String switch, which would throw NullPointerException on a null action.
        if (intent.getAction() == null) return;
        switch (intent.getAction()) {
            case ACTION_WSP_SCALE_BLE_START_CONNECT:
                MeasureData measureData = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                // Uses the application context so the manager singleton does not hold on to this
                // service.
                WspBleServiceManager.getInstance(getApplicationContext()).connect(getApplicationContext(), bleScale, measureData);
                break;
            case ACTION_WSP_SCALE_BLE_DISCONNECT:
                // Disconnect is handled by releasing the shared manager instance.
                WspBleServiceManager.getInstance(getApplicationContext()).release();
                break;
            default:
                break;
        }
    }
}
