/*
 * Singleton that owns one scale connection. It opens the link through the base connection manager,
 * feeds incoming characteristic values to a LefuDecoder and writes the decoder's commands. Decoded
 * results and states go to a MeasurePresenter, and stable weight goes to a local broadcast.
 * connect stores the scale and user, init builds the decoder from them, and release tears
 * everything down and drops the singleton.
 */
package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.ble.base.BaseBleManager;
import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.config.ValidationCallback;
import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

import unnamed.BleConnectManager;
import unnamed.Logger;

public class LefuScaleManager extends BleConnectManager implements LefuBleCallback, LefuBleManager.CharacteristicCallback {

    public static LefuScaleManager INSTANCE;
    public static final String TAG = "d";
    public LefuDecoder decoder;
    public LefuBleManager bleManager;
    public BleScale scale;
    public MeasureData user;
    public MeasurePresenter measureListener;

    /**
     * Created on first use; release sets INSTANCE to null, so the next call builds a fresh
     * manager.
     */
    public static LefuScaleManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LefuScaleManager(context);
        }
        return INSTANCE;
    }


    public LefuScaleManager(Context mContext) {
        super(mContext);
    }

    @Override
    public BaseBleManager getBleManager() {
        if (bleManager == null) {
            bleManager = new LefuBleManager(context);
        }
        return bleManager;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Reads the field once so the null check and the call use the same decoder. Values
        // arriving before init or after release are dropped.
        LefuDecoder currentDecoder = decoder;
        if (currentDecoder == null) {
            return;
        }
        Logger.logMessage("收到 " + Logger.bytesToHex(characteristic.getValue()));
        currentDecoder.onReceive(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendData(UUID writeCharacterUUID, byte[] bytes) {
        Logger.logMessage("发送 " + Logger.bytesToHex(bytes));
        bleManager.writeData(bytes);

    }


    /**
     * 设备连接处理
     */
    public void connect(Context mContext, BleScale bleScale, MeasureData bleUser) {
        // A missing user or scale ends any current link instead of connecting: with no BLE manager
        // yet it runs release, otherwise it disconnects.
        if (bleUser == null || bleScale == null) {
            if (bleManager == null) {
                Logger.log(TAG, "mBleManager为空断开连接");
                release();
            } else {
                bleManager.disconnect();
            }
            Logger.log(TAG, "bleUser=" + bleUser + ",bleScale=" + bleScale);
            return;
        }
        user = bleUser;
        scale = bleScale;
        deviceAddress = bleScale.getMac();
        // An existing presenter is pointed at the new address rather than replaced.
        if (measureListener != null) {
            measureListener.setDeviceAddress(deviceAddress);
        } else {
            measureListener = new MeasurePresenter(deviceAddress, context);
        }
        super.initAndConnect(deviceAddress);
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        release();
    }


    @Override
    public void init() {
        super.init();
        // The decoder takes the scale and user stored by connect, so connect must have set them
        // before init runs.
        decoder = new LefuDecoder(scale, user, this);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void release() {
        decoder = null;
        // For scale type 130 the ScaleManager validator is cleared as well.
        if (scale != null && scale.getScaleType() == 130) {
            ScaleManager.getInstance().setValidator((ValidationCallback) null);
        }
        if (bleManager != null && isConnected) {
            bleManager.disconnect();
        }
        isConnected = false;
        // State 0 is reported before the presenter reference is dropped, so the listener still
        // receives this final state.
        if (measureListener != null) {
            measureListener.sendConnectionState(0);
        }
        deviceAddress = null;
        measureListener = null;
        Logger.logMessage("秤连接服务onDestroy");
        super.release();
        INSTANCE = null;
    }

    @Override
    public void onScaleData(ScaleMeasuredBean bean) {
        if (measureListener != null) {
            measureListener.sendRealTimeData(bean);
        }
    }

    @Override
    public void onScaleDataList(List<ScaleMeasuredBean> list) {
        if (measureListener != null) {
            measureListener.sendStoreData(list);
        }
    }

    @Override
    public void onWeightUpdate(double result, double result18) {
        if (measureListener != null) {
            measureListener.sendRealTimeWeight(result, result18);
        }
    }

    @Override
    public void onStableWeight(double weight) {
        // Stable weight goes out as a local broadcast carrying the device address and weight, not
        // through the presenter.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(int newState) {
        Logger.info(TAG, "onMeasureStateChange--newState:" + newState);
        // State changes are not forwarded while isConnected is false.
        if (!isConnected)
            return;
        if (measureListener != null) {
            measureListener.sendConnectionState(newState);
        }
    }

}
