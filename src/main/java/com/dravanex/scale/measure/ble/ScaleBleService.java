/*
 * Runs scale connect and disconnect requests as background work. The static helpers pack an action
 * into an Intent, plus the scale and user data for a connect, and enqueue it. onHandleWork unpacks
 * the Intent and hands it to the ScaleBleServiceManager singleton. Both helpers use the same job
 * ID, so their work shares one JobIntentService queue and runs in the order it was enqueued.
 */
package com.dravanex.scale.measure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dravanex.qnble.ble.base.BaseJobIntentService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

import unnamed.Logger2;

public class ScaleBleService extends BaseJobIntentService {
    private static final String ACTION_SCALE_BLE_START_CONNECT="ACTION_SCALE_BLE_START_CONNECT";
    private static final String ACTION_SCALE_BLE_DISCONNECT="ACTION_SCALE_BLE_DISCONNECT";

    /**
     * The extra keys here must match the ones read in onHandleWork; otherwise the manager receives
     * nulls.
     */
    public static void startConnect(Context context,BleScale bleScale,MeasureData measureData) {
        Intent work=new Intent(ACTION_SCALE_BLE_START_CONNECT);
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE",bleScale);
        work.putExtra("com.dravanex.scale.constant.EXTRA_USER",measureData);
        JobIntentService.enqueueWork(context,ScaleBleService.class,10002,work);
    }

    public static void startDisconnect(Context context) {
        Intent work=new Intent(ACTION_SCALE_BLE_DISCONNECT);
        JobIntentService.enqueueWork(context,ScaleBleService.class,10002,work);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        Logger2.verbose("ScaleBleService","onHandleWork:" + intent.getAction());
        // Work without an action is logged and dropped. Any action other than the two known ones
        // falls through the switch and is ignored.
        if (intent.getAction()==null)
        {
            return;
        }
        switch (intent.getAction()) {
            case ACTION_SCALE_BLE_START_CONNECT:
                MeasureData measureData=intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale bleScale=intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                ScaleBleServiceManager.getInstance(getApplicationContext()).connect(getApplicationContext(),bleScale,measureData);
                break;
            case ACTION_SCALE_BLE_DISCONNECT:
                ScaleBleServiceManager.getInstance(getApplicationContext()).close();
                break;
        }
    }
}
