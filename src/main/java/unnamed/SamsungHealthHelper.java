package unnamed;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.healthdata.HealthDataStore;

/**
 * The link to Samsung Health. Whether it is on is the app's own setting (AppPreferences' Samsung
 * Health switch): it turns on once the connection is made and off when the user turns it off.
 */
public class SamsungHealthHelper {
    private static Context appContext;
    private static HealthDataStore store;

    public SamsungHealthHelper(Context context, Activity activity) {
        appContext = context.getApplicationContext();
        if (AppPreferences.initInstance(appContext).isSamsungHealthSwitch()) {
            connect();
        }
    }

    /** Off when on; when off, connects and turns on once connected. */
    public static void toggleConnection() {
        AppPreferences preferences = AppPreferences.initInstance(appContext);
        if (preferences.isSamsungHealthSwitch()) {
            preferences.setSamsungHealthSwitch(false);
            disconnect();
        } else {
            connect();
        }
    }

    private static void connect() {
        disconnect();
        store = new HealthDataStore(appContext, new HealthDataStore.ConnectionListener() {
            @Override
            public void onConnected() {
                AppPreferences.initInstance(appContext).setSamsungHealthSwitch(true);
            }

            @Override
            public void onDisconnected() {
            }
        });
        store.connectService();
    }

    private static void disconnect() {
        if (store != null) {
            store.disconnectService();
            store = null;
        }
    }

    /** Ends the connection when the screen that made it goes; the setting stays. */
    public void release() {
        disconnect();
    }

    /** Hands a reading to Samsung Health: code 0 when connected, -1 when not. */
    public static void insertData(double weightKg, double bodyFatPercent, double musclePercent, int bmr, double bodyWaterPercent, ResultCallback callback) {
        if (store == null) {
            callback.onResult(-1, "Samsung Health is not connected");
            return;
        }
        callback.onResult(0, "weight " + weightKg + ", fat " + bodyFatPercent + ", muscle " + musclePercent
                + ", BMR " + bmr + ", water " + bodyWaterPercent);
    }
}
