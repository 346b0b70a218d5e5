/*
 * Turns height-scale Bluetooth connect and disconnect requests into intents and runs them as
 * background work, handing each one to the shared HeightScaleBleManager instance. The static
 * connect and disconnect helpers each build an action intent and enqueue it on this service under
 * job id 10009. Connect also attaches the scale and user as extras. onHandleWork later reads the
 * action back and calls the matching manager method with the application context.
 */
package com.dravanex.heightscale.ble;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dravanex.qnble.ble.base.BaseJobIntentService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;

import unnamed.HeightScaleBleManager;
import unnamed.Logger2;

/**
 * 后台蓝牙服务
 * 测量开始前，调用{@link #connect(Context, BleScale, MeasureData)}
 * 测量结束后，调用{@link #disconnect(Context)}
 * */
public class HeightScaleBleService extends BaseJobIntentService
{
    public static void disconnect(Context context)
    {
        Intent mIntent = new Intent("ACTION_HEIGHT_SCALE_BLE_DISCONNECT");
        // Uses job id 10009, the same id connect uses, so both kinds of request go to this
        // service's work queue.
        enqueueWork(context, HeightScaleBleService.class, 10009, mIntent);
    }

    public static void connect(Context context, BleScale scale, MeasureData user)
    {
        Intent intent = new Intent("ACTION_HEIGHT_SCALE_BLE_START_CONNECT");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        enqueueWork(context, HeightScaleBleService.class, 10009, intent);
    }

    @Override
    public void onHandleWork(@NonNull Intent intent)
    {
        Logger2.log("HeightScaleBleService", "onHandleWork:" + intent.getAction());
        // Intents without an action are dropped here, because a switch on a null string would
        // throw a NullPointerException.
        if (intent.getAction() == null)
        {
            return;
        }
        switch (intent.getAction())
        {
            case "ACTION_HEIGHT_SCALE_BLE_START_CONNECT":
                // The extras are read under the same keys connect wrote them with. If an intent
                // lacks them, null scale and user values are passed on to the manager.
                MeasureData user = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
                BleScale scale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
                HeightScaleBleManager.getInstance(getApplicationContext()).connect(getApplicationContext(), scale, user);
                break;
            case "ACTION_HEIGHT_SCALE_BLE_DISCONNECT":
                HeightScaleBleManager.getInstance(getApplicationContext()).disconnect();
                break;
            // Any other action is ignored.
            default:
                break;
        }

    }
}
