/*
 * Turns scale events into local broadcasts. Each send method builds an Intent with a fixed action,
 * attaches deviceAddress and its payload, and sends it through LocalBroadcastManager, so only
 * receivers inside this app get it. deviceAddress is set in the constructor and can be replaced
 * with setDeviceAddress.
 */
package com.dravanex.scale.measure2;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

public class MeasurePresenter {
    /**
     * The Context.
     */
    public Context context;
    public String deviceAddress;

    /**
     * Instantiates a new Measure presenter.
     *
     * @param mac     the mac
     * @param context the context
     */
    public MeasurePresenter(String mac, Context context) {
        this.deviceAddress = mac;
        this.context = context;
    }

    /**
     * On get real time weight.
     *
     * @param weight          the weight
     * @param weightLeftLimit the weight left limit
     */
    public void sendRealTimeWeight(double weight, double weightLeftLimit) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        // Every real-time weight broadcast carries the constant 1 under the connection-state key,
        // whatever arguments are passed.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightLeftLimit);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * On measure state change.
     *
     * @param newState the new state
     */
    public void sendConnectionState(int newState) {
        // newState goes out unchanged, under the same extra key that sendRealTimeWeight fills with
        // 1.
        Logger2.debug( "MeasurePresenter", "onMeasureStateChange--newState:" + newState);
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", newState);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * On get real time measured data.
     *
     * @param scaleMeasuredBean the scale measured bean
     */
    public void sendRealTimeData(ScaleMeasuredBean scaleMeasuredBean) {
        // Readings whose weight is exactly zero are dropped before generate runs, so receivers
        // never get a zero-weight real-time entry.
        if (scaleMeasuredBean.getData().getWeight() == 0) {
            Logger2.log("过滤掉为0的那些体重数据");
            return;
        }
        // The broadcast carries the object that generate returns, not the one passed in; a null
        // result sends nothing.
        ScaleMeasuredBean result = scaleMeasuredBean.generate();
        if (result == null) return;
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sets the device address.
     *
     * @param deviceAddress the device address
     */
    public void setDeviceAddress(String deviceAddress) {
        // Only broadcasts sent after this call carry the new address.
        this.deviceAddress = deviceAddress;
    }

    /**
     * On error.
     *
     * @param errorMessage the error message
     * @param errorCode    the error code
     */
    public void sendError(String errorMessage, int errorCode) {
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", errorMessage);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", errorCode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Null or empty lists send nothing. The cast needs the list to be an ArrayList at runtime; any
     * other List type throws ClassCastException before anything is sent.
     */
    public void sendStoreData(List<ScaleMeasuredBean> scaleMeasuredBeanList) {
        if (scaleMeasuredBeanList == null || scaleMeasuredBeanList.isEmpty()) return;
        Logger2.debug( "MeasurePresenter", "BROADCAST_GET_STORE_DATA--onGetStoreData:" + scaleMeasuredBeanList.size());
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList<? extends Parcelable>) scaleMeasuredBeanList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
