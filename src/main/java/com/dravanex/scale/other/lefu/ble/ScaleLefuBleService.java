/*
 * Background work entry point that turns two intent actions into calls on the LefuScaleManager
 * singleton. Start-connect reads the user and scale parcelables from the intent and connects;
 * disconnect releases the connection.
 */
package com.dravanex.scale.other.lefu.ble;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.qnble.ble.base.BaseJobIntentService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

import unnamed.Logger;

public class ScaleLefuBleService extends BaseJobIntentService {
    public static final String TAG = ScaleLefuBleService.class.getSimpleName();

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger.log(TAG, "onHandleWork:" + intent.getAction());
        // Intents without an action, and actions not listed below, do nothing.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "ACTION_SCALE_BLE_START_CONNECT":
                MeasureData bleUser = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                // A missing user or scale extra is passed on as null, and connect then tears down
                // the link instead of connecting.
                LefuScaleManager.getInstance(getApplicationContext()).connect(getApplicationContext(), bleScale, bleUser);
                break;
            case "ACTION_SCALE_BLE_DISCONNECT":
                LefuScaleManager.getInstance(getApplicationContext()).disconnect();
                break;
            default:
                break;
        }
    }


}
