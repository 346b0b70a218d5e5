package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.ble.base.BleManager;
import com.dravanex.scale.constant.BleUuids;
import com.dravanex.scale.measure.ble.ScaleBleManager;
import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.ixrivio.constant.ResultCode;

import java.util.List;
import java.util.UUID;

/**
 * GATT link of the height scale (QN-HS): the scale talks over the same services as the QN body-fat
 * scales (ScaleBleManager), its frames go to HeightScaleDecoder, and the decoder's results go out
 * as local broadcasts through MeasurePresenter, tagged with the scale's address.
 */
public class HeightScaleBleManager extends BaseBleServiceManager implements HeightScaleCallback, ScaleBleManager.Listener {

    public static HeightScaleBleManager instance;
    public MeasurePresenter measureManager;
    public ScaleBleManager bleManager;
    public HeightScaleProtocol decoder;
    public BleScale scale;
    public MeasureData user;

    /**
     * Created on first use; disconnect() clears it, so the next connect builds a fresh manager.
     */
    public static HeightScaleBleManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeightScaleBleManager(context);
        }
        return instance;
    }

    public HeightScaleBleManager(Context context) {
        super(context);
    }

    @Override
    public BleManager getBleManager() {
        if (bleManager == null) {
            bleManager = new ScaleBleManager(context);
        }
        return bleManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        decoder = new HeightScaleDecoder(scale, user, this);
    }

    public void connect(Context context, BleScale scale, MeasureData user) {
        // The service passes its extras on unchecked: without a scale or a user there is nothing to measure.
        if (scale == null || user == null) {
            Logger2.info("HeightScaleBleManager", "bleUser=" + user + ",bleScale=" + scale);
            disconnect();
            return;
        }
        this.scale = scale;
        this.user = user;
        deviceAddress = scale.getMac();
        if (measureManager == null) {
            measureManager = new MeasurePresenter(deviceAddress, this.context);
        } else {
            measureManager.setDeviceAddress(deviceAddress);
        }
        super.connect(deviceAddress);
    }

    public void disconnect() {
        // Cleared first so that notifications arriving during teardown are dropped.
        decoder = null;
        if (bleManager != null && connected) {
            bleManager.disconnect();
        }
        connected = false;
        if (measureManager != null) {
            measureManager.sendConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        }
        measureManager = null;
        deviceAddress = null;
        destroy();
        instance = null;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        if (decoder == null) {
            return;
        }
        // The battery level answers requestRead of a charging model.
        if (BleUuids.charBatteryLevel.equals(characteristic.getUuid())) {
            onChargeState(characteristic.getValue()[0] & 0xFF);
            return;
        }
        Logger2.info("收到 " + Logger2.bytesToHex(characteristic.getValue()));
        decoder.dispatchPacket(characteristic.getUuid(), characteristic.getValue());
    }

    // The height scale has no OTA or store step: these ScaleBleManager events need nothing here.
    @Override
    public void onMeasureReady() {
    }

    @Override
    public void onExtraServiceReady() {
    }

    @Override
    public void onStoreReady() {
    }

    @Override
    public void sendData(UUID uuid, byte[] data) {
        Logger2.info("发送 " + Logger2.bytesToHex(data));
        bleManager.writeData(data);
    }

    @Override
    public void requestRead(UUID uuid) {
        bleManager.readCharacteristic(bleManager.readCharacteristic);
    }

    @Override
    public void onHeartRateSupport(boolean support) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", support);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onChargeState(int state) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", state);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onMeasurementList(List<ScaleMeasuredBean> list) {
        onScaleDataList(list);
    }

    @Override
    public void onWeightChanged(double weight, int leftWeight) {
        onWeightUpdate(weight, leftWeight);
    }

    @Override
    public void onMeasured(ScaleMeasuredBean bean) {
        onScaleData(bean);
    }

    @Override
    public void onWeightResult(double weight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onHeight(double height) {
        Logger2.info("HeightScaleBleManager", "height:" + height);
    }

    @Override
    public void onFail() {
        if (measureManager != null) {
            measureManager.sendError("height measurement failed", ResultCode.ERROR_NOCOMPLETE_MEASURE.getCode());
        }
    }

    @Override
    public void onScaleData(ScaleMeasuredBean measured) {
        if (measureManager != null) {
            measureManager.sendRealTimeData(measured);
        }
    }

    @Override
    public void onScaleDataList(List<ScaleMeasuredBean> list) {
        if (measureManager != null) {
            measureManager.sendStoreData(list);
        }
    }

    @Override
    public void onWeightUpdate(double weightKg, double leftWeight) {
        if (measureManager != null) {
            measureManager.sendRealTimeWeight(weightKg, leftWeight);
        }
    }

    @Override
    public void onStatusChanged(int state) {
        // Measurement states are passed on only while the link is up.
        if (!connected || measureManager == null) {
            return;
        }
        measureManager.sendConnectionState(state);
    }
}
