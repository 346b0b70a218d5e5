package unnamed;

import android.content.Context;

import com.dravanex.qnble.ble.base.BaseBleManager;

/**
 * Base of the Lefu scale manager: keeps the address and link state and drives the BaseBleManager
 * that the subclass supplies.
 */
public abstract class BleConnectManager implements BleManagerCallbacks {
    public Context context;
    public String deviceAddress;
    /** True while the GATT link is up. */
    public boolean isConnected;

    public BleConnectManager(Context context) {
        this.context = context;
    }

    public abstract BaseBleManager getBleManager();

    /** Runs before each connect, once the subclass has stored what it needs. */
    public void init() {
    }

    public void initAndConnect(String address) {
        init();
        BaseBleManager bleManager = getBleManager();
        bleManager.setGattCallbacks(this);
        bleManager.connect(address);
    }

    public void release() {
        getBleManager().close();
    }

    @Override
    public void onDeviceConnected() {
        isConnected = true;
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onDeviceDisconnected() {
        isConnected = false;
    }
}
