/*
 * Handles kitchen-scale broadcast work on JobIntentService's background queue, dispatching by
 * action to the FoodScaleBroadcastController singleton built from the application context. A start
 * passes a double-function flag; a disconnect releases the controller.
 */
package com.dravanex.scale.measure.broadcast;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import unnamed.Logger2;

/**
 * 厨房称广播service
 */
public class ScaleFoodBroadcastService extends JobIntentService {
    public static final String TAG = ScaleFoodBroadcastService.class.getSimpleName();
    
    private static final String ACTION_FOOD_BROADCAST_START_CONNECT =
        "ACTION_FOOD_BROADCAST_START_CONNECT";
    
    private static final String ACTION_FOOD_BROADCAST_DISCONNECT = "ACTION_FOOD_BROADCAST_DISCONNECT";
    
    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger2.info(TAG, "onHandleWork:" + intent.getAction());
        // Work without an action is ignored.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_FOOD_BROADCAST_START_CONNECT:
                // Defaults to false when the extra is absent; the key must match its exact
                // spelling.
                boolean useDoubleFunction =
                    intent.getBooleanExtra("EXTRA_USE_DOUBLE_FUNTION", false);
                FoodScaleBroadcastController.getInstance(getApplicationContext())
                    .startMeasure(useDoubleFunction);
                break;
            case ACTION_FOOD_BROADCAST_DISCONNECT:
                // Release is the only teardown step this service performs.
                FoodScaleBroadcastController.getInstance(getApplicationContext()).release();
                break;
            default:
                break;
        }
    }
}
