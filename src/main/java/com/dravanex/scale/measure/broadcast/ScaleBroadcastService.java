/*
 * Runs broadcast-scale measurement work on JobIntentService's background queue. The static helpers
 * build an intent carrying an action, plus the scale, user and location-permission flag for a
 * start, and enqueue it under job id 10001. onHandleWork then dispatches by action to the
 * BroadcastMeasurer singleton built from the application context: a start begins a measurement, a
 * disconnect stops it.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

import unnamed.Logger2;

public class ScaleBroadcastService extends JobIntentService {
    private static final String ACTION_BROADCAST_START_CONNECT = "ACTION_BROADCAST_START_CONNECT";
    
    private static final String ACTION_BROADCAST_DISCONNECT = "ACTION_BROADCAST_DISCONNECT";
    
    /**
     * 断开广播连接
     */
    public static void enqueueDisconnect(Context context) {
        // Shares job id 10001 with enqueueConnect, so both requests go through the same job queue.
        enqueueWork(context, ScaleBroadcastService.class, 10001, new Intent(ACTION_BROADCAST_DISCONNECT));
    }
    
    /**
     * 启动广播
     */
    public static void enqueueConnect(Context context, BleScale bleScale, MeasureData user,
        boolean ignoreLocationPerm) {
        Intent intent = new Intent(ACTION_BROADCAST_START_CONNECT);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", ignoreLocationPerm);
        enqueueWork(context, ScaleBroadcastService.class, 10001, intent);
    }
    
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger2.info("ScaleBroadcastService","onHandleWork:"+intent.getAction());
        // Work without an action is ignored.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_BROADCAST_START_CONNECT:
                MeasureData user = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale scale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                boolean ignoreLocationPerm =
                    intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", false);
                // A start without both user and scale stops the service and does nothing else.
                if (user == null || scale == null) {
                    stopSelf();
                    return;
                }

                BroadcastMeasurer.getInstance(getApplicationContext()).startMeasure(scale, user, ignoreLocationPerm);
                break;
            case ACTION_BROADCAST_DISCONNECT:
                // Stops the measurer without checking any extras.
                BroadcastMeasurer.getInstance(getApplicationContext()).stop();
                break;
            default:
                break;
        }
    }
}
