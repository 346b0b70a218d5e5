/*
 * Wraps a vendor BLE scale SDK in a process-wide singleton and passes its events on to app
 * listeners. init starts the SDK, and bindCallbacks stores the data sink, the body-fat listener
 * and the state listener. connectDevice then registers the SDK's measurement and connection
 * listeners before asking it to connect. Every SDK state code goes through handleState, which
 * drives the ready flag and the state listener, while weight and body results are posted onto
 * mainHandler before they reach listeners. A separate GATT callback path picks the ffe0 or fff0
 * service layout, enables notifications on it and forwards characteristic values to
 * notifyCallback.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchResult;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPUserSex;
import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;
import com.ixrivio.constant.ResultCode;
import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleItem;
import com.ixrivio.device.ScaleUser;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class QnScaleManager {
    /**
     * Written once, under the class lock in getInstance; volatile so that another thread never
     * sees a half-built instance through the unlocked first check.
     */
    public static volatile QnScaleManager instance;
    public static String TAG = "mz0";
    public BleSdkApi sdkManager;
    /**
     * Weight of the last locked reading that passed the duplicate filter in onScaleData; onWeight
     * resets it to 0, so any nonzero locked reading that follows is accepted.
     */
    public double weight = 0.0;
    public boolean connected;
    public ScaleDevice connectedDevice;
    /**
     * Bound to the looper of the thread that creates the instance, so every runnable posted here,
     * listener callbacks included, runs on that thread, which is not necessarily the main thread.
     */
    public Handler mainHandler = new Handler(Looper.myLooper());
    /**
     * Counts failed initSdk results across all init calls on this instance and is never reset, so
     * retries stop for good after three failures.
     */
    public int retryCount = 0;
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    public BluetoothGattCharacteristic indicateCharacteristic;
    public BluetoothGattCharacteristic readCharacteristic;
    /**
     * True while the link counts as usable; set and cleared by handleState, the GATT callback, the
     * connect result and disconnect2, and read through isReady.
     */
    public boolean ready;
    /**
     * Set by setupCharacteristics; it decides which service UUID currentServiceUuid reports, and
     * while it is false that is fff0.
     */
    public boolean useFfe0Service;
    public OnScaleDataListener dataSink;
    public BleStateListener stateListener;
    public BodyFatResultListener deviceHelper;
    /**
     * Time in milliseconds of the last accepted locked reading; because it starts at 0, the first
     * reading always clears the 3000 ms window.
     */
    public long lastWeighTime = 0;
    /**
     * Receives discovered service UUIDs and raw characteristic values from the GATT callback;
     * disconnect2 clears it, after which those values are dropped.
     */
    public NotifyCallback notifyCallback;

    public QnScaleManager() {
        // The callback is created here but never registered with a connection.
        new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);
                Logger2.info(QnScaleManager.TAG, "onConnectionStateChange: " + newState);
                // Any non-success status is treated as a lost link whatever newState says: both
                // the callback's handle and the stored one are closed, and the disconnected state
                // is reported at once on the callback's thread instead of through mainHandler.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    gatt.close();
                    if (QnScaleManager.this.gatt != null) {
                        QnScaleManager.this.gatt.disconnect();
                        QnScaleManager.this.gatt.close();
                        QnScaleManager.this.gatt = null;
                    }
                    QnScaleManager.this.handleState(0);
                    ready = false;
                    return;
                }

                // Only the connected and disconnected states are acted on; intermediate connecting
                // and disconnecting states pass through the switch unhandled.
                switch (newState) {
                    case BluetoothGatt.STATE_CONNECTED:
                        ready = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                QnScaleManager.this.handleState(1);
                            }
                        });
                        // Discovery runs on the stored handle, so it is skipped when that field is
                        // null; onServicesDiscovered carries the setup on from here.
                        if (QnScaleManager.this.gatt != null) {
                            QnScaleManager.this.gatt.discoverServices();
                        }
                        break;
                    case BluetoothGatt.STATE_DISCONNECTED:
                        ready = false;
                        if (QnScaleManager.this.gatt != null) {
                            QnScaleManager.this.gatt.disconnect();
                            QnScaleManager.this.gatt.close();
                            QnScaleManager.this.gatt = null;
                        }

                        // These characteristics belong to the closed connection, so they are
                        // dropped until the next setupCharacteristics call sets them again.
                        notifyCharacteristic = null;
                        writeCharacteristic = null;
                        indicateCharacteristic = null;
                        readCharacteristic = null;
                        gatt.close();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                QnScaleManager.this.handleState(-1);
                            }
                        });
                        break;
                }

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Logger2.info(QnScaleManager.TAG, "onServicesDiscovered------: 发现服务----" + status);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // The first service that matches either UUID ends the search; if neither is
                    // present, no characteristics are set up and nothing is reported.
                    for (BluetoothGattService service : gatt.getServices()) {
                        if (service.getUuid().equals(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"))) {
                            // Setup happens only while a notifyCallback is set, so without one the
                            // service is recognised but notifications stay off.
                            if (QnScaleManager.this.notifyCallback != null) {
                                QnScaleManager.this.setupCharacteristics(gatt, true);
                                Logger2.info(QnScaleManager.TAG, "onServicesDiscovered------: 发现服务为第一套");
                                //第一套
                                QnScaleManager.this.notifyCallback.onServiceFound("0000ffe0-0000-1000-8000-00805f9b34fb");
                            }
                            return;
                        } else if (service.getUuid().equals(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"))) {
                            if (QnScaleManager.this.notifyCallback != null) {
                                //第二套
                                Logger2.info(QnScaleManager.TAG, "onServicesDiscovered------: 发现服务为第二套");
                                QnScaleManager.this.setupCharacteristics(gatt, false);
                                QnScaleManager.this.notifyCallback.onServiceFound("0000fff0-0000-1000-8000-00805f9b34fb");
                            }
                            return;
                        }
                    }
                } else {
                    Logger2.error(QnScaleManager.TAG, "onServicesDiscovered---error: " + status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                if (QnScaleManager.this.notifyCallback != null) {
                    // Each value is tagged with the service chosen during discovery, so listeners
                    // can tell the two layouts apart.
                    QnScaleManager.this.notifyCallback.onNotify(QnScaleManager.this.currentServiceUuid(), characteristic.getUuid().toString(), characteristic.getValue());
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                // Failed reads are dropped; successful ones take the same onNotify path as
                // notifications.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if (QnScaleManager.this.notifyCallback != null) {
                        QnScaleManager.this.notifyCallback.onNotify(QnScaleManager.this.currentServiceUuid(), characteristic.getUuid().toString(), characteristic.getValue());
                    }
                }
            }
        };
    }

    public static QnScaleManager getInstance() {
        // The unlocked check avoids taking the lock once the instance exists, and the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (QnScaleManager.class) {
                if (instance == null) {
                    instance = new QnScaleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps the unit enum to the integer code written to the SDK config: KG 0, LB 1, Jin 2, ST 3,
     * and any other value 0; a null unit throws NullPointerException at the switch.
     */
    public int toUnitCode(PPUnitType unit) {
        switch (unit) {
            case Unit_KG:
                return 0;
            case Unit_LB:
                return 1;
            case PPUnitJin:
                return 2;
            case PPUnitST:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Returns null when the service is absent, and otherwise whatever getCharacteristic returns,
     * null included; a malformed UUID string makes UUID.fromString throw IllegalArgumentException.
     */
    public final BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, String serviceUuid, String charUuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(charUuid));
    }

    /**
     * Logs the advertisement and asks the SDK to turn it into a ScaleDevice; a non-OK result code
     * is only logged, so the caller gets whatever the SDK returns.
     */
    public ScaleDevice scanDevice(SearchResult searchResult) {
        Logger2.info(TAG, "searchResult  deviceMac = " + searchResult.getAddress() + " rssi = " + searchResult.rssi + " scanRecord = " + Logger2.bytesToHex(searchResult.scanRecord));
        return sdkManager.buildDevice(searchResult.device, searchResult.rssi, searchResult.scanRecord, new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (code != ResultCode.OK.getCode()) {
                    Logger2.info("LeScanCallback", msg);
                }
            }
        });
    }

    /**
     * Builds the SDK user from the app profile. Any sex other than male becomes female, the
     * birthday is derived from the age, shape and goal are none, the target weight is 0 and the
     * user id is the literal "0". The SDK's result callback is ignored.
     */
    public final ScaleUser buildQnUser(PPUserModel user) {
        BodyShape shape = BodyShape.SHAPE_NONE;
        BodyGoal goal = BodyGoal.GOAL_NONE;
        String gender = user.sex == PPUserSex.PPUserSexMale ? "male" : "female";
        Date birthday = BirthdayUtils.getBirthdayForAge(user.age);
        int isAthlete = user.sportsman;
        double targetWeight = 0.0;

        return sdkManager.buildUserWithDefaults(
                "0",
                user.userHeight,
                gender,
                birthday,
                isAthlete,
                shape,
                goal,
                targetWeight,
                new ResultCallback() {
                    @Override
                    public void onResult(int i, String s) {
                    }
                }
        );
    }

    /**
     * Calls itself again from the failure callback, so one call can lead to at most three initSdk
     * attempts: fail (count 1, retry), fail (count 2, retry), fail (count 3, stop). It returns
     * this before the SDK reports a result.
     */
    public QnScaleManager init(final Context context) {
        Logger2.setEnabled(false);
        sdkManager = BleSdkApi.getInstance(context);
        // SDK log lines are forwarded to ScaleLog, prefixed with TAG.
        sdkManager.setLogListener(new LogListener() {
            @Override
            public void onLog(String s) {
                ScaleLog.info(TAG + ": " + s);
            }
        });

        String encryptPath = "file:///android_asset/123456789.qn";
        new StringBuilder().append("开始初始化 encryptPath = ").append(encryptPath).toString();
        sdkManager.initSdk(
                "YOUR_APP_ID",
                "YOUR_APP_KEY",
                false,
                new ResultCallback() {
                    @Override
                    public void onResult(int i, String s) {
                        // Any nonzero code counts as a failure; a retry runs the whole of init
                        // again, which also sets the log listener again.
                        if (i != 0) {
                            retryCount++;
                            if (retryCount < 3) {
                                init(context);
                            }
                        }
                    }
                }
        );
        return this;
    }

    /**
     * Stores nothing while init has not yet set sdkManager, so a listener passed earlier is
     * dropped without notice. The config's sinks are captured before config.apply() runs.
     */
    public QnScaleManager bindCallbacks(ProtocolFilter config, BleStateListener listener) {
        if (sdkManager == null) {
            return this;
        } else {
            if (config != null) {
                dataSink = config.getDataSink();
                deviceHelper = config.getDeviceHelper();
                config.apply();
            }

            stateListener = listener;
            return this;
        }
    }

    /**
     * Waits 300 ms and then asks dataCallback to disconnect by MAC address. Both fields are
     * checked again when the task runs because they may change during the delay. new Handler()
     * binds to the calling thread's looper, so the calling thread must have one.
     */
    public void forceDisconnect() {
        if (connectedDevice != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (connectedDevice != null && dataCallback != null) {
                        ScaleLog.log("强制断开QNScale");
                        dataCallback.disconnect(connectedDevice.getMacAddress());
                    }

                }
            }, 300L);
        }

    }

    /**
     * Maps integer state codes from the SDK and the GATT callback onto the state listener and
     * ready: 1 (connected) and 2 (connecting) set ready; 3 clears ready without a callback; -1, 0
     * and any unlisted code such as 4 report disconnected and clear ready; 5 to 12 change nothing.
     */
    public final void handleState(int state) {
        switch (state) {
            case 1:
                if (stateListener != null) {
                    stateListener.onWorkStateChanged(PPBleWorkState.PPBleWorkStateConnected);
                }
                ready = true;
                break;
            case 2:
                if (stateListener != null) {
                    stateListener.onWorkStateChanged(PPBleWorkState.PPBleWorkStateConnecting);
                }
                ready = true;
                break;
            case 3:
                ready = false;
                break;
            case -1:
                if (stateListener != null) {
                    stateListener.onWorkStateChanged(PPBleWorkState.PPBleWorkStateDisconnected);
                }
                ready = false;
                break;
            case 0:
            default:
                if (stateListener != null) {
                    stateListener.onWorkStateChanged(PPBleWorkState.PPBleWorkStateDisconnected);
                }
                ready = false;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
        }
    }

    /**
     * Records which layout was found, stores the notify characteristic (ffe1 or fff1) and, for
     * ffe0, the indicate characteristic (ffe2), then enables notifications and indications on
     * them. Each enable call returns false without writing when gatt or its characteristic is
     * null.
     */
    public final void setupCharacteristics(BluetoothGatt gatt, boolean isNewVersion) {
        useFfe0Service = isNewVersion;
        String notifyCharUuid;
        String writeCharUuid;
        String indicateCharUuid;
        String readCharUuid;
        if (isNewVersion) {
            String SERVICE_UUID_FFE0 = "0000ffe0-0000-1000-8000-00805f9b34fb";
            notifyCharUuid = "0000ffe1-0000-1000-8000-00805f9b34fb";
            writeCharUuid = "0000ffe3-0000-1000-8000-00805f9b34fb";
            indicateCharUuid = "0000ffe2-0000-1000-8000-00805f9b34fb";
            readCharUuid = "0000ffe4-0000-1000-8000-00805f9b34fb";
            notifyCharacteristic = findCharacteristic(gatt, SERVICE_UUID_FFE0, notifyCharUuid);
            findCharacteristic(gatt, SERVICE_UUID_FFE0, writeCharUuid);
            indicateCharacteristic = findCharacteristic(gatt, SERVICE_UUID_FFE0, indicateCharUuid);
            findCharacteristic(gatt, SERVICE_UUID_FFE0, readCharUuid);
        } else {
            String SERVICE_UUID_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";
            notifyCharUuid = "0000fff1-0000-1000-8000-00805f9b34fb";
            writeCharUuid = "0000fff2-0000-1000-8000-00805f9b34fb";
            notifyCharacteristic = findCharacteristic(gatt, SERVICE_UUID_FFF0, notifyCharUuid);
            findCharacteristic(gatt, SERVICE_UUID_FFF0, writeCharUuid);
        }
        enableNotifications(notifyCharacteristic);
        enableIndications(indicateCharacteristic);
    }

    /**
     * Posts a reading with weight 0.0 for the given device to dataSink on mainHandler; nothing is
     * posted when no sink is bound.
     */
    public void notifyWeight(final ScaleDevice device) {
        if (dataSink != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ScaleDataModel model = new ScaleDataModel(0.0, "CF","QN-Scale", PPUnitType.Unit_KG);
                    DeviceInfo deviceInfo = new DeviceInfo(device.getMacAddress(), "QN-Scale");
                    dataSink.onScaleData(model, deviceInfo);
                }
            });
        }

    }

    /**
     * The order matters. connectedDevice is set first so the disconnect paths can find it, and
     * both listeners are registered before the connect request so its events have somewhere to go.
     * The unit code is written to the SDK config before connecting. A result code of 0 marks the
     * manager ready.
     */
    public void connectDevice(ScaleDevice device, PPUserModel user, PPUnitType unitType) {
        connectedDevice = device;
        registerMeasureListener();
        registerConnectListener();
        sdkManager.getConfig().setUnitCode(toUnitCode(unitType));
        ScaleUser scaleUser = buildQnUser(user);
        if (scaleUser != null) {
            Logger2.info(TAG, "qnUser = " + scaleUser.toString());
        }

        Logger2.info(TAG, "开始连接");
        sdkManager.connectDevice(device, scaleUser, new ResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Logger2.info(TAG, "连接设备返回:" + msg + " code = " + code);
                if (code == 0) {
                    ready = true;
                }

                connected = false;
            }
        });
    }

    public DataCallback dataCallback;

    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    /**
     * Turns on indications only when the characteristic has the indicate property bit (0x20).
     * Local delivery is switched on before the descriptor lookup, so it stays on even when the
     * descriptor is missing and the method returns false. Otherwise the method returns
     * writeDescriptor's result, which only says whether the write was started.
     */
    public final boolean enableIndications(BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            int properties = characteristic.getProperties();
            if ((properties & 32) == 0) {
                return false;
            } else {
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothConstants.CLIENT_CHAR_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    return gatt.writeDescriptor(descriptor);
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Tears down in this order: clear ready, ask the SDK to disconnect (result ignored) and
     * schedule the forced disconnect, drop the GATT link, then detach notifyCallback and the SDK
     * data listener so that no further readings reach listeners. connectedDevice is kept. init
     * must have run first, because sdkManager is used without a null check.
     */
    public void disconnect2() {
        ready = false;
        if (connectedDevice != null) {
            sdkManager.disconnectDevice(connectedDevice, new ResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                }
            });
            forceDisconnect();
        }

        if (gatt != null) {
            gatt.disconnect();
        }

        if (notifyCallback != null) {
            notifyCallback = null;
        }

        sdkManager.setDataListener((DataListener) null);
    }

    /**
     * Same steps as enableIndications, but gated on the notify property bit (0x10) and writing the
     * enable-notification value.
     */
    public final boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            int properties = characteristic.getProperties();
            if ((properties & 16) == 0) {
                return false;
            } else {
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BluetoothConstants.CLIENT_CHAR_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    return gatt.writeDescriptor(descriptor);
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Reports ffe0 only after setupCharacteristics chose that layout; before any setup it reports
     * fff0.
     */
    public final String currentServiceUuid() {
        return useFfe0Service ? "0000ffe0-0000-1000-8000-00805f9b34fb" : "0000fff0-0000-1000-8000-00805f9b34fb";
    }

    /**
     * Connection events map onto handleState codes: a disconnect or a connect error gives 0,
     * connected gives 1, connecting 2 and data ready 3. onBleDisconnected is ignored.
     */
    public final void registerConnectListener() {
        sdkManager.setBleConnectionChangeListener(new ConnectionListener() {
            @Override
            public void onDisconnected(ScaleDevice device) {
                handleState(0);
            }

            @Override
            public void onConnectError(ScaleDevice device, int i) {
                handleState(0);
            }

            @Override
            public void onConnected(ScaleDevice device) {
                handleState(1);
            }

            @Override
            public void onBleDisconnected(ScaleDevice device) {
            }

            @Override
            public void onDataReady(ScaleDevice device) {
                handleState(3);
            }

            @Override
            public void onConnecting(ScaleDevice device) {
                handleState(2);
            }
        });
    }

    /**
     * Installs the SDK data listener. Live weights go to dataSink, locked readings are filtered
     * and turned into body data for deviceHelper, and the other events are only logged.
     */
    public void registerMeasureListener() {
        sdkManager.setDataListener(new DataListener() {
            @Override
            public void onInfo(ScaleDevice device, int i) {
            }

            @Override
            public void onConnectionState(ScaleDevice device, int state) {
                Logger2.info(TAG, "秤的连接状态是:" + state);
                // SDK connection codes go straight into handleState, so they share its mapping.
                handleState(state);
            }

            @Override
            public void onWeight(final ScaleDevice device, final double weight) {
                Logger2.info(TAG, "体重是:" + weight);
                // The SDK config is reset on every live weight, before the reading is posted.
                sdkManager.getConfig().reset();
                if (mainHandler != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dataSink != null) {
                                ScaleDataModel model = new ScaleDataModel(weight, "CF","QN-Scale", PPUnitType.Unit_KG);
                                DeviceInfo deviceInfo = new DeviceInfo(device.getMacAddress(), "QN-Scale");
                                dataSink.onScaleData(model, deviceInfo);
                            }
                        }
                    });
                }
                // Resets the field, which the parameter shadows, so that the next locked reading
                // is not dropped as a duplicate of an older one.
                QnScaleManager.this.weight = 0;
            }

            @Override
            public void onScaleData(final ScaleDevice device, ScaleData scaleData) {
                Logger2.info(TAG, "收到锁定数据:" + scaleData.getWeight());
                long currentTimeMillis = System.currentTimeMillis();
                // A locked reading passes when at least 3000 ms have gone by since the last
                // accepted one or when its weight differs. Example: 60.0 accepted at t=1000; 60.0
                // again at t=2500 is dropped (1500 ms, same weight); 60.0 at t=4100 passes (3100
                // ms).
                if (currentTimeMillis - lastWeighTime >= 3000 || weight != scaleData.getWeight()) {
                    lastWeighTime = System.currentTimeMillis();
                    weight = scaleData.getWeight();
                    // Item 4 is only logged; it does not change what is delivered.
                    ScaleItem info = scaleData.getItemById(4);
                    if (info != null) {
                        String str = info.getValue() + "";
                        Logger2.info(TAG, "收到皮下脂肪数据:" + str);
                    }

                    Logger2.info(TAG, "加密hmac为:" + scaleData.getEncryptedResistance());
                    // Body data is built on the callback thread and only its delivery to
                    // deviceHelper is posted; without deviceHelper or mainHandler the result is
                    // discarded.
                    final BodyMeasureData bodyData = BodyDataBuilder.build(scaleData, device);
                    if (deviceHelper != null) {
                        final DeviceInfo deviceInfo = new DeviceInfo(device.getMacAddress(), "QN-Scale");
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deviceHelper.onBodyFatResult(bodyData, deviceInfo);
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void onStoredData(ScaleDevice device, List<StoreData> records) {
                // Only the first stored record is logged; null or empty lists are ignored, and
                // nothing is forwarded.
                if (records != null && records.size() > 0) {
                    StoreData scaleRecord = records.get(0);
                    Logger2.info(TAG, "收到存储数据:" + scaleRecord.getSummary());
                }

            }

            @Override
            public void onEvent(ScaleDevice device, int i) {
                Logger2.info(TAG, "秤返回的事件是:" + i);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }
}
