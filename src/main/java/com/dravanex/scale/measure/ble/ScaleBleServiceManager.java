/*
 * Connects to a BLE scale, feeds each incoming notification to a protocol decoder chosen by scale
 * type, and turns the decoder's callbacks into local broadcasts or MeasurePresenter calls. connect
 * stores the scale and user, sets the device address and presenter, then calls the base connect.
 * onStart reads the stored scale to choose the decoder, so connect must have run first. Outgoing
 * bytes go out through ScaleBleManager's data, config and control writes. One shared instance
 * lives in a static field; destroy clears it, so the next getInstance builds a new manager.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.ble.base.BleManager;
import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.decoder.DecoderCallback;
import com.dravanex.scale.decoder.QnDecoder;
import com.dravanex.scale.decoder.WeightCallback;
import com.dravanex.scale.decoder.WifiConfigDecoder;
import com.dravanex.scale.decoder.YolandaDecoderImpl;
import com.dravanex.scale.evaluator.BaseEvaluator;
import com.dravanex.scale.evaluator.DefaultEvaluator;
import com.dravanex.scale.evaluator.EvaluatorHolder;
import com.dravanex.scale.measure2.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.ota.OtaPacker;

import java.util.List;
import java.util.UUID;

import unnamed.BaseBleServiceManager;
import unnamed.Logger2;

public class ScaleBleServiceManager extends BaseBleServiceManager implements DecoderCallback, ScaleBleManager.Listener {
    
    /**
     * Null before connect and after destroy; every callback that forwards to it checks for null
     * and drops the update.
     */
    public MeasurePresenter measureManager;
    /**
     * Set only by onMeasureReady and cleared only on the disconnect path of connect; isConnected
     * reports this flag.
     */
    public boolean ready;
    /**
     * Decoder receiving raw notifications; null before onStart and after destroy, when
     * notifications are dropped.
     */
    public WeightCallback dataListener;
    public BleScale scale;
    public MeasureData user;
    public ScaleBleManager bleManager;
    /**
     * Set, together with otaData and otaPacker, only in onExtraServiceReady.
     */
    public boolean supportOta;
    public byte[] otaData;
    public OtaPacker otaPacker;
    public static ScaleBleServiceManager instance;
    /**
     * Count of packets acknowledged through onStoreReady, reset to 0 when a firmware transfer
     * starts.
     */
    public int sentCount=0;
    
    /**
     * The context from the first call is kept; later calls return the same object until destroy
     * nulls the field.
     */
    public static ScaleBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBleServiceManager(context);
        }
        return instance;
    }
    
    public ScaleBleServiceManager(Context context) {
        super(context);
    }
    
    @Override
    public BleManager getBleManager() {
        // Created on first request; the write methods use the field directly and rely on this
        // having run.
        if (bleManager == null) {
            bleManager = new ScaleBleManager(context);
        }
        return bleManager;
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // A local copy ensures the null check and the call see the same decoder, even if destroy
        // clears the field in between.
        WeightCallback currentListener = dataListener;
        if (currentListener == null) {
            return;
        }
        Logger2.info("收到 " + Logger2.bytesToHex(characteristic.getValue()));
        currentListener.onReceive(characteristic.getUuid(), characteristic.getValue());
    }
    
    @Override
    public void onDeviceInfo(String internalModel, String mac) {
        Intent intent11 = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
        intent11.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC",mac);
        intent11.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL",internalModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
    }
    
    @Override
    public void onFirmwareInfo() {
        Intent intent11 = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent11);
    }
    
    @Override
    public void onMeasureReady() {
        ready = true;
    }
    
    @Override
    public void onExtraServiceReady() {
        // Needs scale set by connect. Because otaData and supportOta are set only here, the guard
        // in onPartialWeight implies otaPacker is non-null.
        supportOta = true;
        otaData = scale.getOtaData();
        otaPacker = new OtaPacker();
    }
    
    @Override
    public void onWeightUpdate(double lastWeight,double pad) {
        // Real-time weight and pad values go to the presenter only.
        if (measureManager != null) {
            measureManager.sendRealTimeWeight(lastWeight,pad);
        }
    }
    
    @Override
    public void onStatusCode(int code) {
        // The status code is published as battery data, tagged with the device address.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA",code);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS",deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    @Override
    public void onHeartRateFlag(boolean support) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA",support);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    @Override
    public void onStatusChanged(int newState) {
        Logger2.debug("ScaleBleServiceManager","onMeasureStateChange--newState:"+newState);
        // Ignored unless the base connected flag is set, so destroy, which clears it, stops
        // further state reports.
        if(!connected) return;
        if (measureManager != null) {
            measureManager.sendConnectionState(newState);
        }
    }
    
    @Override
    public void onWeight(double weight) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    @Override
    public void onMeasureResult(UUID serviceUUID,ScaleMeasuredBean bleMeasure) {
        // generate() replaces the bean, and its result is checked for null below.
        bleMeasure = bleMeasure.generate();
        if(dataListener!=null){
            BaseEvaluator baseEvaluator = EvaluatorHolder.getInstance().getEvaluator();
            if (baseEvaluator==null){
                // Falls back to DefaultEvaluator when none is registered with EvaluatorHolder.
                baseEvaluator = new DefaultEvaluator();
            }
        if (bleMeasure!=null) {
            BleScaleData data = bleMeasure.getData();
            // Only body fat and BMI, each with its evaluator level, go back to the decoder.
            dataListener.sendWeightData(serviceUUID,data.getBodyfat(),baseEvaluator.bodyfatLevel(data),data.getBmi(),baseEvaluator.bmiLevel(data));
        }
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
    public void onPartialWeight(int percent,int deal) {
        // The two ints are published as scale and BLE version, with the OTA flag; the whole
        // firmware image is then written inside this same callback.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION",percent);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION",deal);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA",supportOta);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        
        // 支持OTA时逐包写入固件数据，并在需要时附加校验命令
        if (otaData != null && supportOta && otaData.length > 0) {
            // Resets the packer to the start of the image before the start command.
            otaPacker.init(otaData);
            sentCount = 0;
            // Start command, written once before the first packet.
            bleManager.writeUnit(new byte[]{(byte) 0x01, (byte) 0xff});
            
            while (otaPacker.hasNext()) {
                byte[] pack = otaPacker.nextPacket();
                bleManager.writeUnit(pack);
                // After packets the packer flags, an 8-byte check follows: header 0x02 0xff, the
                // current index low byte first, then its bitwise complement low byte first. Index
                // 5 gives 05 00 FA FF. fillCrc gets the CRC of the packet just written.
                if (otaPacker.needCheck()) {
                    int current = otaPacker.getCurrentIndex();
                    byte[] cmd = new byte[8];
                    cmd[0] = (byte) 0x02;
                    cmd[1] = (byte) 0xff;
                    cmd[2] = (byte) ((current) & 0x00ff);
                    cmd[3] = (byte) ((current >> 8) & 0x00ff);
                    current = ~current;
                    cmd[4] = (byte) ((current) & 0x00ff);
                    cmd[5] = (byte) ((current >> 8) & 0x00ff);
                    int packCrc = otaPacker.calculateCrc(pack);
                    otaPacker.fillCrc(cmd, packCrc);
                    bleManager.writeUnit(cmd);
                }
            }
        }
    }
    
    @Override
    public void onStoreReady() {
        // Calls outside a transfer are ignored. Each call counts one packet; progress is
        // floor(sentCount / total * 100), so 3 of 40 packets gives floor(7.5) = 7.
        if (otaPacker != null && otaPacker.getPacketCount() > 0) {
            Logger2.info("ScaleBleServiceManager","已发送数量="+sentCount+"，总数量="+otaPacker.getPacketCount());
            sentCount++;
            
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS",deviceAddress);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS", (int)Math.floor(sentCount*1.0/otaPacker.getPacketCount()*100));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBytes(UUID serviceUUID,byte[] data) {
        // Measurement data uses the data write; the next two methods use the config and control
        // writes.
        Logger2.info("发送 " + Logger2.bytesToHex(data));
        bleManager.writeData(data);
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendCommandBytes(UUID serviceUUID,byte[] data) {
        Logger2.info("发送型号命令: " + Logger2.bytesToHex(data));
        bleManager.writeConfig(data);
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void sendDelayedBytes(UUID serviceUUID,byte[] data) {
        Logger2.info("发送 " + Logger2.bytesToHex(data));
        bleManager.writeControl(data);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Type 130 uses WifiConfigDecoder, also registered as ScaleManager's validator; destroy
        // clears it for that type only. Type 1 uses YolandaDecoderImpl, and any other type uses
        // QnDecoder. Each decoder gets this object as its callback.
        if (scale.getScaleType() ==130) {
            WifiConfigDecoder wifiConfigDecoder = new WifiConfigDecoder(scale,user,this);
            dataListener = wifiConfigDecoder;
            ScaleManager.getInstance().setValidator(wifiConfigDecoder);
        } else if (scale.getScaleType() == 1) {
            dataListener = new YolandaDecoderImpl(scale, user, this);
        } else {
            dataListener = new QnDecoder(scale, user, this);
        }
    }
    
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onStartRead(UUID serviceUUID) {
        // Only logs whether reading is enabled, reporting false when the manager has not been
        // created.
        Logger2.debug("ScaleBleServiceManager","readBattery:"+(bleManager != null ? bleManager.isReadEnabled() : false));
    }
    
    // 连接状态
    @Override
    public boolean isConnected() {
        // True only after onMeasureReady, not when the link alone is up.
        return ready;
    }
    
    public void connect(Context context, BleScale scale, MeasureData user) {
        // A null scale or user is a disconnect request: without a manager the whole service is
        // destroyed, otherwise the link is dropped and ready cleared while the instance stays.
        if (user == null || scale == null) {
            if (bleManager == null) {
                Logger2.info("ScaleBleServiceManager","mBleManager为空断开连接");
                destroy();
            } else { // 断开
                bleManager.disconnect();
                ready = false;
            }
            Logger2.info("ScaleBleServiceManager","bleUser=" + user + ",bleScale=" + scale);
            return;
        }
        Logger2.info("ScaleBleServiceManager","bleUser=" + user + ",bleScale=" + scale);
        this.user = user;
        this.scale = scale;
        // The scale's MAC becomes the address used by the presenter and the base connect.
        deviceAddress = scale.getMac();
        
        if (measureManager == null) {
            measureManager = new MeasurePresenter(deviceAddress, this.context);
        } else {
            // An existing presenter is reused with the new address rather than recreated.
            measureManager.setDeviceAddress(deviceAddress);
        }
        
        super.connect(deviceAddress); // 连接
    }
    
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void destroy() {
        // Cleared first so notifications arriving during teardown are dropped.
        dataListener = null;
        if (scale != null && scale.getScaleType()== 130) {
            ScaleManager.getInstance().setValidator(null);
        }
        // Disconnects only while connected; the flag is then cleared in every case.
        if (bleManager != null && connected) { // 断开连接
            bleManager.disconnect();
        }
        connected = false;
        
        if (measureManager != null) {
            // The presenter is told of the disconnect before it is dropped.
            measureManager.sendConnectionState(BluetoothProfile.STATE_DISCONNECTED);
        }
        if (otaPacker != null) {
            otaPacker.release();
            otaPacker = null;
        }
        
        deviceAddress = null;
        measureManager = null;
        Logger2.info("秤连接服务onDestroy");
        super.destroy();
        // Cleared last so the next getInstance creates a fresh manager.
        instance = null;
    }
    
    public void close() {
        // Same as destroy.
        destroy();
    }
}
