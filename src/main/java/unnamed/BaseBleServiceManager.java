package unnamed;

import android.content.Context;

import com.dravanex.qnble.ble.base.BleManager;

/**
 * Base of the GATT scale service managers: keeps the address and link state and drives the
 * BleManager that the subclass supplies.
 */
public abstract class BaseBleServiceManager implements BleManagerCallbacks {
    public Context context;
    public String deviceAddress;
    /** True while the GATT link is up. */
    public boolean connected;

    public BaseBleServiceManager(Context context) {
        this.context = context;
    }

    public abstract BleManager getBleManager();

    /** Runs before each connect, once the subclass has stored what it needs. */
    public void onStart() {
    }

    public void connect(String address) {
        onStart();
        BleManager bleManager = getBleManager();
        bleManager.setGattCallbacks(this);
        bleManager.connect(address);
    }

    public void destroy() {
        getBleManager().close();
    }

    @Override
    public void onDeviceConnected() {
        connected = true;
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onDeviceDisconnected() {
        connected = false;
    }
}
