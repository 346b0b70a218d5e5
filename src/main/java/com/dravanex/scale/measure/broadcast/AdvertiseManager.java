/*
 * Runs at most one BLE advertisement at a time from a single shared instance. Its payload is one
 * 128-bit service UUID built from a scale mac, model id and unit, plus extra inputs for the QS1
 * and Foodiet variants. Each of the three entry methods checks the adapter, the enabled state and
 * the advertiser, then builds settings and data. It skips the restart when its new UUID matches
 * the one it sent last, unless forceRestart is set. Otherwise it stops any running advertisement
 * and starts the new one. The advertising flag and the three last-data fields are shared;
 * stopAdvertise and a start failure clear them. Start results go to the static listener set by
 * init.
 */
package com.dravanex.scale.measure.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.UUID;

import com.dravanex.scale.measure.ConnectionCallback;
import com.dravanex.scale.util.AdvertiseDataBuilder;
import com.dravanex.scale.util.AppMacProvider;
import unnamed.BluetoothChecker;
import unnamed.Logger2;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AdvertiseManager {

    /**
     * One-shot flag: the next advertise, advertiseQS1 or advertiseFoodiet call skips its duplicate
     * check and clears it, and stopAdvertise also clears it.
     */
    public boolean forceRestart = false;
    /**
     * Set right after a start request and cleared by stopAdvertise or a start failure; an entry
     * method stops the current advertisement first only when this is true.
     */
    public boolean advertising;
    /**
     * Payload last started by advertise and used only by its duplicate check; lastQsData and
     * lastFoodietData do the same for the other two methods, so each method compares only with its
     * own previous payload.
     */
    public AdvertiseData lastData;
    public AdvertiseData lastQsData;
    /**
     * Static, so it is shared by every caller and replaced on each init call; the callback below
     * calls it directly, so init must have run before an advertisement is started.
     */
    public static ConnectionCallback listener;

    public AdvertiseManager() {

    }

    /**
     * The instance is created when the holder class is first used, and init returns that same
     * object on every call.
     */
    public static class SingletonHolder {
        public static AdvertiseManager instance = new AdvertiseManager();

        public static AdvertiseManager getInstance() {
            return instance;
        }
    }

    /**
     * Sets the listener first and then returns the single instance, so calling it again with
     * another callback redirects the start results of all callers to the new one.
     */
    public static AdvertiseManager init(ConnectionCallback advertiseStatusCallback) {
        listener = advertiseStatusCallback;
        return SingletonHolder.getInstance();
    }

    public static ConnectionCallback getListener() {
        return listener;
    }

    /**
     * 广播回调
     */
    public AdvertiseCallback callback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            // A failed start resets the state as if stopped, so the next call with the same
            // payload starts again instead of being taken as a duplicate; forceRestart is left
            // unchanged.
            super.onStartFailure(errorCode);
            advertising = false;
            lastData = null;
            lastQsData = null;
            lastFoodietData = null;
            getListener().onDisconnected();
            Logger2.info("QNAdvertiseManager", "AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // Success only notifies the listener, because advertising and the last-data field were
            // already set by the entry method right after its start request.
            getListener().onConnected();
            Logger2.info("QNAdvertiseManager", "AdvertiseStatusCallback--onStartSuccess");
        }
    };

    /**
     * 设置强制重启广播
     */
    public void setForceRestart(boolean restart) {
        this.forceRestart = restart;
    }

    /**
     * 停止广播
     */
    public boolean stopAdvertise(Context context) {
        // Each guard returns false without touching any state, so advertising and the last-data
        // fields keep their values when Bluetooth is off or no advertiser exists.
        try {
            BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
            if (adapter == null) {
                Logger2.info("QNAdvertiseManager", "停止广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothChecker.isBluetoothEnabled(context)) {
                Logger2.info("QNAdvertiseManager", "停止广播时，蓝牙未打开");
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger2.info("QNAdvertiseManager", "停止广播时，advertiser为null");
                return false;
            }
            // Every start passes this same callback object, so this stops whichever advertisement
            // this instance began.
            advertiser.stopAdvertising(callback);
            Logger2.info("QNAdvertiseManager", "停止广播发送");
            // Clears forceRestart and all three last-data fields, so after a stop any entry method
            // restarts even with an unchanged payload.
            advertising = false;
            forceRestart = false;
            lastQsData = null;
            lastFoodietData = null;
            lastData = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("QNAdvertiseManager", "停止广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * 开始广播
     */
    public boolean advertise(Context context, String mac, String modelId, int unit) {
        try {
            BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
            if (adapter == null) {
                Logger2.info("QNAdvertiseManager", "advertise 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothChecker.isBluetoothEnabled(context)) {
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                return false;
            }
            AdvertiseSettings settings = buildSettings();
            AdvertiseData advertiseData = buildEmptyData();
            AdvertiseData scanData = buildScanData(mac, modelId, unit);
            if (scanData == null) {
                Logger2.info("QNAdvertiseManager", "advertise 发送广播时，构建扫描数据失败");
                return false;
            }
            // forceRestart wins over the duplicate check and is consumed here. Otherwise the first
            // service UUID of the new payload is compared in full with lastData. A second call
            // whose UUID string equals the stored one returns true and leaves the running
            // advertisement as it is.
            if (forceRestart) {
                Logger2.info("QNAdvertiseManager", "advertise 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                if (lastData != null && lastData.getServiceUuids().get(0).toString().equals(scanData.getServiceUuids().get(0).toString())) {
                    Logger2.debug("QNAdvertiseManager", "advertise 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }
            // Stopping here also clears lastQsData, lastFoodietData and forceRestart, so the other
            // methods lose their stored payloads when this one starts a new advertisement.
            if (advertising) {
                stopAdvertise(context);
            }
            // startAdvertising takes the advertisement data before the scan response, so the UUID
            // payload held in scanData is sent in the advertisement itself and the empty data as
            // the scan response.
            advertiser.startAdvertising(settings, scanData, advertiseData, callback);
            // State is recorded as soon as the request is made; the outcome arrives later in
            // callback, whose failure branch undoes it.
            lastData = scanData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Non-connectable, low-latency, high-power advertising; a timeout of 0 means the advertisement
     * runs until it is stopped.
     */
    private AdvertiseSettings buildSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        // 表示自己是否可以被连接
        settingsBuilder.setConnectable(false);
        // 广播模式
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
        // 广播功率
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
        // 广播时间
        settingsBuilder.setTimeout(0);
        return settingsBuilder.build();
    }

    /**
     * Returns null when AdvertiseDataBuilder gives no UUID, which makes advertise return false
     * before any state changes. The packet carries only that one UUID, with no device name and no
     * TX power.
     */
    private AdvertiseData buildScanData(String mac, String modelId, int unit) {
        UUID uuid = AdvertiseDataBuilder.buildUuid(mac, modelId, unit);
        if (uuid == null) {
            Logger2.info("QNAdvertiseManager", "buildScanData失败，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        AdvertiseData.Builder dataBuilder1 = new AdvertiseData.Builder();
        // 设置广播设备名称
        dataBuilder1.setIncludeDeviceName(false);
        // 设置服务UUID
        dataBuilder1.addServiceUuid(new ParcelUuid(uuid));
        dataBuilder1.setIncludeTxPowerLevel(false);
        return dataBuilder1.build();
    }

    /**
     * Payload with no fields, used as the scan response by all three entry methods.
     */
    private AdvertiseData buildEmptyData() {
        AdvertiseData.Builder emptyDataBuilder1 = new AdvertiseData.Builder();
        emptyDataBuilder1.setIncludeDeviceName(false);
        emptyDataBuilder1.setIncludeTxPowerLevel(false);
        return emptyDataBuilder1.build();
    }

    /**
     * Previous payload of advertiseFoodiet; stopAdvertise and the failure callback clear it
     * together with the other last-data fields.
     */
    public AdvertiseData lastFoodietData;

    /**
     * QS1 开始广播
     */
    public boolean advertiseQS1(Context context, String mac, String modelId, int unit, boolean lowPower, boolean isPregnant, int sportMode) {
        // Same flow as advertise, except the payload also takes the app's own mac and the
        // lowPower, isPregnant and sportMode inputs. Its duplicate check compares only a UUID
        // prefix, through isSameUuidPrefix.
        try {
            BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
            if (adapter == null) {
                Logger2.info("QNAdvertiseManager", "advertiseQS1 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothChecker.isBluetoothEnabled(context)) {
                Logger2.info("QNAdvertiseManager", "advertiseQS1 发送广播时，蓝牙已关闭");
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger2.info("QNAdvertiseManager", "advertiseQS1 advertiser为null");
                return false;
            }
            AdvertiseSettings settings = buildSettings();
            AdvertiseData advertiseData = buildEmptyData();
            AdvertiseData scanData = buildScanDataQS1(mac, modelId, unit, lowPower, isPregnant, sportMode);
            if (scanData == null) {
                Logger2.info("QNAdvertiseManager", "advertiseQS1 发送广播时，构建扫描数据失败");
                return false;
            }
            if (forceRestart) {
                Logger2.info("QNAdvertiseManager", "advertiseQS1 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                // Only the prefix is compared, so a new payload that differs from lastQsData only
                // in its last 8 characters counts as a duplicate and is not sent.
                if (isSameUuidPrefix(lastQsData,scanData)) {
                    Logger2.debug("QNAdvertiseManager", "advertiseQS1 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }
            if (advertising) {
                stopAdvertise(context);
            }
            advertiser.startAdvertising(settings, scanData, advertiseData, callback);
            Logger2.info("QNAdvertiseManager", "advertiseQS1 开启一对一广播发送");
            lastQsData = scanData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("QNAdvertiseManager", "advertiseQS1 发送广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * Compares the first service UUID of both payloads without its last 8 characters. A UUID
     * string has 36 characters, so the first 28 are compared, and two UUIDs that differ only in
     * their last 8 hex digits count as equal. A null payload or null UUID list gives false, so the
     * caller restarts.
     */
    private boolean isSameUuidPrefix(AdvertiseData lastData,AdvertiseData thisData){
        if (lastData==null||thisData==null||lastData.getServiceUuids()==null||thisData.getServiceUuids()==null){
            return false;
        }
        String prefixLast = lastData.getServiceUuids().get(0).toString();
        String prefixThis = thisData.getServiceUuids().get(0).toString();
        if (prefixLast.length()>8&&prefixThis.length()>8){
            String prefixPart1 = prefixLast.substring(0,prefixLast.length()-8);
            String prefixPart2 = prefixThis.substring(0,prefixThis.length()-8);
            return prefixPart1.equals(prefixPart2);
        }
        return false;
    }


    /**
     * Foodiet 开始广播
     */
    public boolean advertiseFoodiet(Context context, String mac, String modelId, int unit) {
        // Same flow as advertise, with a payload built from mac, the app's mac, modelId and unit;
        // its duplicate check compares the full UUID string with lastFoodietData.
        try {
            BluetoothAdapter adapter = BluetoothChecker.getAdapter(context);
            if (adapter == null) {
                Logger2.info("QNAdvertiseManager", "advertiseFoodiet 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothChecker.isBluetoothEnabled(context)) {
                Logger2.info("QNAdvertiseManager", "advertiseFoodiet 发送广播时，蓝牙已关闭");
                return false;
            }
            BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                Logger2.info("QNAdvertiseManager", "advertiseFoodiet advertiser为null");
                return false;
            }
            AdvertiseSettings settings = buildSettings();
            AdvertiseData advertiseData = buildEmptyData();
            AdvertiseData scanData = buildScanDataFoodiet(mac, modelId, unit);
            if (scanData == null) {
                Logger2.info("QNAdvertiseManager", "advertiseFoodiet 发送广播时，构建扫描数据失败");
                return false;
            }
            if (forceRestart) {
                Logger2.info("QNAdvertiseManager", "advertiseFoodiet 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                if (lastFoodietData != null && lastFoodietData.getServiceUuids().get(0).toString().equals(scanData.getServiceUuids().get(0).toString())) {
                    Logger2.debug("QNAdvertiseManager", "advertiseFoodiet 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }
            if (advertising) {
                stopAdvertise(context);
            }
            advertiser.startAdvertising(settings, scanData, advertiseData, callback);
            Logger2.info("QNAdvertiseManager", "advertiseFoodiet 开启一对一广播发送");
            lastFoodietData = scanData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("QNAdvertiseManager", "advertiseFoodiet 发送广播时失败，错误为：" + e.getMessage());
        }
        return false;
    }

    /**
     * Reads the app's mac on every call and passes it with the other inputs to buildQs1Uuid; a
     * null UUID makes advertiseQS1 return false before any state changes.
     */
    private AdvertiseData buildScanDataQS1(String mac, String modelId, int unit, boolean lowPower, boolean isPregnant, int sportMode) {
        //广播数据中增加appMac
        String appMac = AppMacProvider.getAppMac();
        Logger2.log("appMac="+appMac);
        UUID uuid = AdvertiseDataBuilder.buildQs1Uuid(mac, appMac, modelId, unit, lowPower, isPregnant, sportMode);
        if (uuid == null) {
            Logger2.debug("QNAdvertiseManager", "buildScanDataQS1，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        AdvertiseData.Builder dataBuilder1 = new AdvertiseData.Builder();
        // 设置广播设备名称
        dataBuilder1.setIncludeDeviceName(false);
        // 设置服务UUID
        dataBuilder1.addServiceUuid(new ParcelUuid(uuid));
        dataBuilder1.setIncludeTxPowerLevel(false);
        return dataBuilder1.build();
    }


    /**
     * Same construction as buildScanDataQS1, but without the extra flags; a null UUID makes
     * advertiseFoodiet return false.
     */
    private AdvertiseData buildScanDataFoodiet(String mac, String modelId, int unit) {
        //广播数据中增加appMac
        String appMac = AppMacProvider.getAppMac();
        Logger2.log("appMac="+appMac);
        UUID uuid = AdvertiseDataBuilder.buildFoodietUuid(mac, appMac, modelId, unit);
        if (uuid == null) {
            Logger2.debug("QNAdvertiseManager", "buildScanDataFoodiet，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }
        AdvertiseData.Builder dataBuilder1 = new AdvertiseData.Builder();
        // 设置广播设备名称
        dataBuilder1.setIncludeDeviceName(false);
        // 设置服务UUID
        dataBuilder1.addServiceUuid(new ParcelUuid(uuid));
        dataBuilder1.setIncludeTxPowerLevel(false);
        return dataBuilder1.build();
    }

}
