/*
 * Turns WSP scale events into in-process broadcasts through LocalBroadcastManager, each tagged
 * with the device address and context inherited from MeasurePresenter. Most methods build one
 * Intent, attach their arguments as extras and send it at once, so they keep no state and can be
 * called in any order. The measurement paths can first run mergeSpecialtyData, which recomputes
 * specialty body figures from the bean's user info and then restores the other indicators, turning
 * muscle, protein and water into percentages of weight. Single results go out as a broadcast,
 * while lists are passed to the superclass's sendStoreData.
 */
package com.dravanex.scale.wsp.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.wsp.model.user.UserDefinedDelete;
import com.dravanex.scale.wsp.model.user.UserRegister;
import com.dravanex.scale.wsp.model.user.UserVisit;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;

/**
 * 通过本地广播发送 WSP 秤的测量事件.
 */
public class BroadcastReporter extends MeasurePresenter {
    /**
     * Both arguments go to MeasurePresenter, which supplies the deviceAddress and context fields
     * that every send below reads.
     */
    public BroadcastReporter(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    /**
     * 按用户信息计算专业体脂数据，其余指标沿用原始测量值，
     * 肌肉、蛋白质、水分换算为占体重的百分比
     */
    private void mergeSpecialtyData(ScaleMeasuredBean scaleData) {
        BleScaleData measuredData = scaleData.getData();
        MeasureData userInfo = scaleData.getUser();
        // The clone is taken before calcSpecialtyBodyData runs, so each value copied back below
        // comes from this earlier copy rather than from the recalculated object.
        BleScaleData bmiInfo = (BleScaleData) measuredData.clone();
        measuredData.calcSpecialtyBodyData(userInfo);
        measuredData.setBmi(bmiInfo.getBmi());
        measuredData.setBodyAge(bmiInfo.getBodyAge());
        measuredData.setBodyShape(bmiInfo.getBodyShape());
        measuredData.setBone(bmiInfo.getBone());
        measuredData.setHeartRate(bmiInfo.getHeartRate());
        measuredData.setHeartIndex(bmiInfo.getHeartIndex());
        // Converts mass to a share of body weight, for example 30 muscle at weight 60 gives 30 *
        // 100 / 60 = 50; both callers reject zero weight before merging, so the divisor is never
        // 0.
        measuredData.setMuscle(bmiInfo.getMuscle() * 100 / bmiInfo.getWeight());
        measuredData.setMuscleMass(bmiInfo.getMuscleMass());
        // Uses the same percentage conversion as muscle, with the weight taken from the clone.
        measuredData.setProtein(bmiInfo.getProtein() * 100 / bmiInfo.getWeight());
        measuredData.setWater(bmiInfo.getWater() * 100 / bmiInfo.getWeight());
        measuredData.setVisfat(bmiInfo.getVisfat());

        // measuredData is the bean's own object, edited in place, so the caller's
        // ScaleMeasuredBean already holds the merged values.
        scaleData.setData(measuredData);
    }

    /**
     * Sends only the device address, with no payload.
     */
    public void sendReadyReadBodyData() {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * The connection state extra is always 1 here, and weightKg travels under the WEIGHT_LEFT key
     * next to the displayed weight.
     */
    public void onRealTimeWeight(double weight, boolean isPregnancy, double weightKg) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        mIntent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN", isPregnancy);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", weightKg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void sendMeasuredData(ScaleMeasuredBean scaleData, boolean mergeBodyData) {
        // The exact comparison drops zero-weight readings before merging, so nothing is broadcast
        // for them and the percentage division never sees 0.
        if (scaleData.getData().getWeight() == 0.0) {
            Logger2.log("过滤掉为0的那些体重数据");
            return;
        }
        // When false, the bean is broadcast with its data exactly as received.
        if (mergeBodyData) {
            mergeSpecialtyData(scaleData);
        }
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void onUserDefinedDelete(UserDefinedDelete wspUserDefinedDelete) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", wspUserDefinedDelete);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void onUserRegister(UserRegister wspUserRegister) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", wspUserRegister);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void onUserVisit(UserVisit wspUserVisit) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", wspUserVisit);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * Because weight is a boxed Double, Java picks the putExtra(String, Serializable) overload, so
     * receivers must read it as a Serializable, and null is passed through.
     */
    public void sendStableWeight(Double weight) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * The RESULT extra carries the failed flag as given, not inverted.
     */
    public void sendSyncUserComplete(String squareCode, int index, boolean failed) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", squareCode);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", index);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", failed);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * When mergeBodyData is false, the list, even null or empty, goes to sendStoreData untouched.
     */
    public void sendMeasuredDataList(List<ScaleMeasuredBean> measuredDataList, boolean mergeBodyData) {
        List<ScaleMeasuredBean> calcData = measuredDataList;
        if (mergeBodyData) {
            // With merging on, a null or empty list returns early, so sendStoreData is not called
            // at all.
            if (measuredDataList == null || measuredDataList.isEmpty()) return;
            // The new list holds the same bean objects in the same order, so merged beans are also
            // changed in the caller's list.
            calcData = new ArrayList<>();
            for (ScaleMeasuredBean measuredData : measuredDataList) {
                MeasureData user = measuredData.getUser();
                // Entries whose user index is 255 or not positive, or whose weight is zero, are still
                // forwarded in their original order, just without the specialty merge.
                if (user.getUserIndex() != 255 && user.getUserIndex() > 0
                        && measuredData.getData().getWeight() != 0.0) {
                    mergeSpecialtyData(measuredData);
                }
                calcData.add(measuredData);
            }
        }
        // Hands the batch to the superclass rather than broadcasting it from here.
        super.sendStoreData(calcData);
    }

    public void onWifiConnectStatus(boolean status) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    /**
     * The serial string is forwarded unchecked, including null.
     */
    public void sendWspBowSn(String serial) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", serial);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }

    public void onWspBowLocation(boolean status) {
        Intent mIntent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        mIntent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        mIntent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
    }
}
