/*
 * Keeps a list of listeners for Bluetooth on/off changes. The system broadcast receiver is
 * registered when the first listener is added and unregistered when the last one is removed, so it
 * is only active while someone is listening. The application context is stored, so the receiver
 * never holds on to an activity.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the phone's Bluetooth turns on or off. It listens to the system while
 * it has a listener.
 */
public class BluetoothClient {
    public final Context context;
    public final List<BluetoothStateListener> listeners = new ArrayList<>();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Intermediate states such as turning on or turning off are ignored, so listeners only
            // hear the settled states.
            if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) {
                return;
            }
            // Iterating over a copy lets a listener unregister itself inside its callback without
            // breaking the loop.
            for (BluetoothStateListener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(state == BluetoothAdapter.STATE_ON);
            }
        }
    };

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerStateListener(BluetoothStateListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        if (listeners.isEmpty()) {
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        listeners.add(listener);
    }

    public void unregisterStateListener(BluetoothStateListener listener) {
        // Removing a listener that was never added returns false, and the receiver is left as it
        // was.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
