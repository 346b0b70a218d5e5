// Stands in for the Samsung Health SDK's HealthDataStore: the app's connection to Samsung Health, which here always succeeds and reaches no other app.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataStore {
    public interface ConnectionListener {
        void onConnected();

        void onDisconnected();
    }

    private final ConnectionListener listener;
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService() {
        if (!connected) {
            connected = true;
            listener.onConnected();
        }
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            listener.onDisconnected();
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
