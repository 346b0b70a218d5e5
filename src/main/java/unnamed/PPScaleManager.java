package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.inuker.bluetooth.library.search.SearchResult;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.business.state.PPBleSwitchState;
import com.norveto.ppscale.business.state.PPBleWorkState;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.List;

/**
 * The scale SDK's entry point. Statically: its debug flag, the application context, the QN SDK's
 * start and the phone's Bluetooth switch. An instance (made by PPScaleBuilder) searches with the
 * phone's LE scanner, hands each advertisement to the QN SDK (QnScaleManager.scanDevice, which
 * builds a device only once the SDK's licence check has passed), connects the first scale that
 * the builder's addresses and models allow, and reports its readings to the ProtocolFilter's
 * listeners and its states to the BleStateListener. The QN SDK has one scale connection in the
 * process: a manager built while it is up takes it over instead of searching.
 *
 * A ProtocolFilter with a MeasureCallback asks for a timed measurement (stand time): it starts
 * when someone stands on the scale (a weight above 1 kg), stops when the weight is gone again and
 * fails when the scale is lost meanwhile.
 */
public class PPScaleManager {
    public static boolean debug;
    public static Context appContext;

    public final PPScaleBuilder builder;
    public boolean scanning;
    public boolean connected;
    /** Search again when the connected scale goes away. */
    public boolean autoReconnect;
    public com.ixrivio.device.ScaleDevice connectedDevice;
    public BroadcastReceiver switchReceiver;
    /** A timed measurement is running. */
    public boolean measuring;
    /** The manager the QN SDK's connection reports to. */
    public static PPScaleManager connectionOwner;

    /** Between QnScaleManager and the filter's listener: runs the timed measurement. */
    public final OnScaleDataListener relay = new OnScaleDataListener() {
        @Override
        public void onScaleData(ScaleDataModel data, ScaleDevice device) {
            MeasureCallback callback = builder.protocolFilter == null ? null : builder.protocolFilter.measureCallback;
            if (callback != null && data != null) {
                if (!measuring && data.getWeightKg() > 1.0) {
                    measuring = true;
                    callback.onStarted();
                } else if (measuring && data.getWeightKg() <= 1.0) {
                    measuring = false;
                    callback.onStopped();
                }
            }
            OnScaleDataListener sink = builder.protocolFilter == null ? null : builder.protocolFilter.getDataSink();
            if (sink != null) {
                sink.onScaleData(data, device);
            }
        }
    };

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            SearchResult searchResult = new SearchResult();
            searchResult.device = result.getDevice();
            searchResult.rssi = result.getRssi();
            searchResult.scanRecord = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            onDeviceFound(searchResult);
        }

        @Override
        public void onScanFailed(int errorCode) {
            scanning = false;
            notifyWorkState(PPBleWorkState.PPBleStateSearchCanceled);
        }
    };

    /** Between QnScaleManager and the builder's listener: keeps the connection state. */
    public final BleStateListener connectionState = new BleStateListener() {
        @Override
        public void onWorkStateChanged(PPBleWorkState state) {
            if (state == PPBleWorkState.PPBleWorkStateConnected) {
                connected = true;
            } else if (state == PPBleWorkState.PPBleWorkStateDisconnected) {
                boolean wasConnected = connectedDevice != null;
                connected = false;
                connectedDevice = null;
                if (measuring) {
                    measuring = false;
                    MeasureCallback callback = builder.protocolFilter == null ? null : builder.protocolFilter.measureCallback;
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
                if (wasConnected && autoReconnect) {
                    startScan();
                }
            }
            notifyWorkState(state);
        }

        @Override
        public void onSwitchStateChanged(PPBleSwitchState state) {
            if (builder.bleStateListener != null) {
                builder.bleStateListener.onSwitchStateChanged(state);
            }
        }
    };

    public PPScaleManager(PPScaleBuilder builder) {
        this.builder = builder;
        if (builder.bleStateListener != null) {
            switchReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON) {
                        connectionState.onSwitchStateChanged(PPBleSwitchState.PPBleSwitchStateOn);
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        scanning = false;
                        connectionState.onSwitchStateChanged(PPBleSwitchState.PPBleSwitchStateOff);
                    }
                }
            };
            builder.context.registerReceiver(switchReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        QnScaleManager.getInstance().init(appContext);
    }

    public static boolean isBluetoothEnabled() {
        return appContext != null && BluetoothChecker.isBluetoothEnabled(appContext);
    }

    /** Asks the system to turn Bluetooth on; the switch receivers hear when it is. */
    public static void openBluetooth() {
        BluetoothAdapter adapter = adapter(appContext);
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    public PPScaleBuilder getBuilder() {
        return builder;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Searches (unless a scale is connected) and connects the first scale allowed. */
    public void startSearch(boolean reconnect) {
        autoReconnect = reconnect;
        startScan();
    }

    public void setAutoReconnect(boolean reconnect) {
        autoReconnect = reconnect;
    }

    public void restartScan() {
        stopScan();
        startScan();
    }

    public void startScan() {
        if (scanning || connectedDevice != null) {
            return;
        }
        if (connectionOwner != null && connectionOwner != this && connectionOwner.connectedDevice != null) {
            takeConnection(QnScaleManager.getInstance(), connectionOwner.connectedDevice);
            return;
        }
        BluetoothAdapter adapter = adapter(builder.context);
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        try {
            scanner.startScan(scanCallback);
        } catch (SecurityException e) {
            ScaleLog.error("LE scan refused: " + e.getMessage());
            return;
        }
        scanning = true;
        notifyWorkState(PPBleWorkState.PPBleWorkStateSearching);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        scanning = false;
        BluetoothAdapter adapter = adapter(builder.context);
        if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            try {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            } catch (SecurityException e) {
                ScaleLog.error("LE scan stop refused: " + e.getMessage());
            }
        }
        notifyWorkState(PPBleWorkState.PPBleStateSearchCanceled);
    }

    public void disconnect() {
        boolean reconnect = autoReconnect;
        autoReconnect = false;
        if (connectedDevice != null) {
            QnScaleManager.getInstance().disconnect2();
            connectedDevice = null;
        }
        connected = false;
        autoReconnect = reconnect;
    }

    public void stop() {
        stopScan();
        disconnect();
    }

    /** Stops, and no longer hears the phone's Bluetooth switch. */
    public void release() {
        autoReconnect = false;
        stop();
        if (switchReceiver != null) {
            builder.context.unregisterReceiver(switchReceiver);
            switchReceiver = null;
        }
    }

    /**
     * One advertisement. The QN SDK builds the device (null while its licence check has not passed
     * or when the advertisement is no scale it knows); an allowed scale is connected through it.
     */
    public void onDeviceFound(SearchResult searchResult) {
        if (!scanning || connectedDevice != null || searchResult.scanRecord == null) {
            return;
        }
        QnScaleManager qn = QnScaleManager.getInstance();
        if (qn.sdkManager == null) {
            return;
        }
        com.ixrivio.device.ScaleDevice device = qn.scanDevice(searchResult);
        if (device == null || !isAllowed(device.getMacAddress(), searchResult.device.getName())) {
            return;
        }
        stopScan();
        notifyWorkState(PPBleWorkState.PPBleWorkStateConnecting);
        takeConnection(qn, device);
        PPUserModel user = builder.userModel != null ? builder.userModel : new PPUserModel.Builder().build();
        PPUnitType unit = builder.bleOptions != null && builder.bleOptions.getUnit() != null ? builder.bleOptions.getUnit() : PPUnitType.Unit_KG;
        qn.connectDevice(device, user, unit);
    }

    /**
     * Has the QN SDK report this manager's scale to it (to this manager's listeners, through the
     * relay); a timed measurement running on the manager it takes over goes on here.
     */
    public void takeConnection(QnScaleManager qn, com.ixrivio.device.ScaleDevice device) {
        if (connectionOwner != null && connectionOwner != this && connectionOwner.connectedDevice != null) {
            measuring = connectionOwner.measuring;
            connected = connectionOwner.connected;
            connectionOwner.connectedDevice = null;
            connectionOwner.measuring = false;
        }
        connectionOwner = this;
        connectedDevice = device;
        ProtocolFilter relayFilter = new ProtocolFilter();
        relayFilter.setOnScaleDataListener(relay);
        relayFilter.setBodyFatResultListener(builder.protocolFilter == null ? null : builder.protocolFilter.getDeviceHelper());
        qn.bindCallbacks(relayFilter, connectionState);
    }

    public boolean isAllowed(String address, String name) {
        if (builder.deviceAddresses != null && !builder.deviceAddresses.isEmpty()
                && !builder.deviceAddresses.contains(address)) {
            return false;
        }
        List models = builder.deviceList != null ? builder.deviceList : builder.supportedModels;
        return models == null || models.isEmpty() || models.contains(name);
    }

    public void notifyWorkState(PPBleWorkState state) {
        if (builder.bleStateListener != null) {
            builder.bleStateListener.onWorkStateChanged(state);
        }
    }

    /**
     * What a scale manager is made of. build() makes one and starts its search; the setters can be
     * called again and build() run again for a manager with the new values.
     */
    public static class PPScaleBuilder {
        public final Context context;
        public ProtocolFilter protocolFilter;
        public BleOptions bleOptions;
        public List<String> deviceAddresses;
        /** Scale names to connect; null or empty: any. */
        public List deviceList;
        public List supportedModels;
        public BleStateListener bleStateListener;
        public PPUserModel userModel;
        public PPScaleManager manager;

        public PPScaleBuilder(Context context) {
            this.context = context.getApplicationContext();
        }

        public PPScaleBuilder setProtocolFilter(ProtocolFilter protocolFilter) {
            this.protocolFilter = protocolFilter;
            return this;
        }

        public PPScaleBuilder setBleOptions(BleOptions bleOptions) {
            this.bleOptions = bleOptions;
            return this;
        }

        public PPScaleBuilder setDeviceAddresses(List<String> deviceAddresses) {
            this.deviceAddresses = deviceAddresses;
            return this;
        }

        public PPScaleBuilder setDeviceList(List deviceList) {
            this.deviceList = deviceList;
            return this;
        }

        public PPScaleBuilder setSupportedModels(List supportedModels) {
            this.supportedModels = supportedModels;
            return this;
        }

        public PPScaleBuilder setBleStateListener(BleStateListener bleStateListener) {
            this.bleStateListener = bleStateListener;
            return this;
        }

        public PPScaleBuilder setUserModel(PPUserModel userModel) {
            this.userModel = userModel;
            return this;
        }

        /**
         * A manager with these values, searching. One built before from this builder stops
         * searching; the scale it has connected stays connected and passes to the new one.
         */
        public PPScaleManager build() {
            PPScaleManager previous = manager;
            manager = new PPScaleManager(this);
            if (previous != null) {
                previous.stopScan();
                previous.autoReconnect = false;
                if (previous.switchReceiver != null) {
                    context.unregisterReceiver(previous.switchReceiver);
                    previous.switchReceiver = null;
                }
            }
            manager.startSearch(false);
            return manager;
        }
    }
}
