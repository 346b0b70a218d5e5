package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.ble.base.BleManager;

/**
 * Base of the WSP scale service manager: keeps the address and link state, drives the BleManager
 * that the subclass supplies and turns link events into onConnected / onDisconnect.
 */
public abstract class BaseScaleService implements BleManagerCallbacks {
    public Context context;
    public String deviceAddress;
    /** True while the GATT link is up. */
    public boolean isConnected;
    public Handler handler = new Handler(Looper.getMainLooper());

    public BaseScaleService(Context context) {
        this.context = context;
    }

    public abstract BleManager getBleManager();

    /** Runs before each connect, once the subclass has stored what it needs. */
    public void onStart() {
    }

    public void startConnect(String address) {
        // The manager is made first: onStart hands it to the command sender.
        BleManager bleManager = getBleManager();
        onStart();
        bleManager.setGattCallbacks(this);
        bleManager.connect(address);
    }

    /** The device is set up and can take commands. */
    public void onConnected() {
    }

    /** Hands on records still buffered; runs when the link goes down, before onDisconnect. */
    public void flushPendingRecords() {
    }

    public void onDisconnect() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDeviceConnected() {
        isConnected = true;
    }

    @Override
    public void onDeviceReady() {
        onConnected();
    }

    @Override
    public void onDeviceDisconnected() {
        isConnected = false;
        flushPendingRecords();
        onDisconnect();
    }
}
