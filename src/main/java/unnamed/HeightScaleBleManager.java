package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.dravanex.scale.constant.BleUuids;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.ixrivio.constant.ResultCode;

import java.util.List;
import java.util.UUID;

/**
 * GATT link of the height scale (QN-HS): the scale talks over the same services as the QN body-fat
 * scales, so the link, connect and the broadcast hand-offs are ScaleBleServiceManager's; its frames
 * go to HeightScaleDecoder instead of a QN decoder. It keeps its own singleton and teardown.
 */
public class HeightScaleBleManager extends ScaleBleServiceManager implements HeightScaleCallback {

    public static HeightScaleBleManager instance;
    public HeightScaleProtocol decoder;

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

    /** Runs from connect() once scale and user are stored; no QN decoder is picked. */
    @Override
    public void onStart() {
        decoder = new HeightScaleDecoder(scale, user, this);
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
        getBleManager().close();
        instance = null;
    }

    /** The inherited teardown would clear ScaleBleServiceManager's singleton: this one is used instead. */
    @Override
    public void destroy() {
        disconnect();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        HeightScaleProtocol currentDecoder = decoder;
        if (currentDecoder == null) {
            return;
        }
        // The battery level answers requestRead of a charging model.
        if (BleUuids.charBatteryLevel.equals(characteristic.getUuid())) {
            onChargeState(characteristic.getValue()[0] & 0xFF);
            return;
        }
        Logger2.info("收到 " + Logger2.bytesToHex(characteristic.getValue()));
        currentDecoder.dispatchPacket(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void sendData(UUID uuid, byte[] data) {
        writeBytes(uuid, data);
    }

    @Override
    public void requestRead(UUID uuid) {
        bleManager.readCharacteristic(bleManager.readCharacteristic);
    }

    @Override
    public void onHeartRateSupport(boolean support) {
        onHeartRateFlag(support);
    }

    @Override
    public void onChargeState(int state) {
        onStatusCode(state);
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
        onWeight(weight);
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
}
