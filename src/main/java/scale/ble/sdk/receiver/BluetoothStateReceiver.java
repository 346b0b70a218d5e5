/*
 * Records the adapter state from Bluetooth state broadcasts into the public state field and logs
 * it on each broadcast.
 */
package scale.ble.sdk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrivio.constant.BluetoothState;

import unnamed.Logger2;

/**
 * Follows the phone's Bluetooth switch and keeps the last state.
 */
public class BluetoothStateReceiver extends BroadcastReceiver {
    public BluetoothState state = BluetoothState.Unknown;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without EXTRA_STATE yields ERROR, which matches no case, so state keeps its
        // previous value. Both transitional states collapse into setting.
        switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
            case BluetoothAdapter.STATE_ON:
                state = BluetoothState.PoweredOn;
                break;
            case BluetoothAdapter.STATE_OFF:
                state = BluetoothState.PoweredOff;
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
            case BluetoothAdapter.STATE_TURNING_OFF:
                state = BluetoothState.setting;
                break;
        }
        Logger2.info("BluetoothStateReceiver", "Bluetooth state: " + state);
    }
}
