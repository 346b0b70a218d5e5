/*
 * Wires the SDK's receivers and a recording DataListener the way a device connect would, so
 * subclasses only run a service's connect work and then read the recorded values. bind builds a
 * 30-year-old, 175 cm user and registers a DataEventReceiver and a ScaleEventReceiver for that MAC
 * on local broadcasts. It returns the user as MeasureData for connectWork. A separate receiver
 * registered in listen copies each real-time data broadcast's body-fat data into measured, and
 * stopListening removes the receivers after each test.
 */
package com.dravanex.scale;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenex.healthu.AppTest;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;
import com.ixrivio.device.DataEventReceiver;
import com.ixrivio.device.ScaleEventReceiver;
import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleUser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.DataListener;
import unnamed.StoreData;

import static org.robolectric.Shadows.shadowOf;

/**
 * Measurements on a simulated scale, begun behind the licence check: what BleSdkApi.connectDevice
 * would do after it (user config, receivers, the service's work) is done here directly. Readings
 * that reach the SDK's DataListener are collected in the lists below.
 */
public abstract class ScaleTestBase extends AppTest {
    /**
     * Actions registered for DataEventReceiver in bind; dataTap also hears the real-time data
     * action, so one such broadcast reaches both.
     */
    private static final String[] DATA_ACTIONS = {"com.dravanex.ble.BROADCAST_CONNECTION_STATE",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA"};
    /**
     * Actions registered for ScaleEventReceiver in bind.
     */
    private static final String[] EVENT_ACTIONS = {"com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA",
            "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE"};

    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each list records, in arrival order, what the listener or dataTap receives; as instance
     * fields they start empty for every test method.
     */
    protected final List<Double> weights = new ArrayList<>();
    protected final List<ScaleData> results = new ArrayList<>();
    protected final List<Integer> states = new ArrayList<>();
    protected final List<BleScaleData> measured = new ArrayList<>();
    protected final List<StoreData> stored = new ArrayList<>();
    protected final List<Integer> events = new ArrayList<>();
    /**
     * Set by bind and kept only from its last call, and those are the receivers stopListening
     * unregisters; both stay null in a test that never binds.
     */
    private DataEventReceiver dataReceiver;
    private ScaleEventReceiver eventReceiver;
    private BroadcastReceiver dataTap;

    /**
     * Records states, weights, final results, stored records and events; onInfo's level is not
     * kept.
     */
    private final DataListener listener = new DataListener() {
        public void onInfo(ScaleDevice device, int level) {
        }

        public void onConnectionState(ScaleDevice device, int state) {
            states.add(state);
        }

        public void onWeight(ScaleDevice device, double weight) {
            weights.add(weight);
        }

        public void onScaleData(ScaleDevice device, ScaleData scaleData) {
            results.add(scaleData);
        }

        public void onStoredData(ScaleDevice device, List<StoreData> records) {
            stored.addAll(records);
        }

        public void onEvent(ScaleDevice device, int event) {
            events.add(event);
        }
    };

    @Before
    public void listen() {
        dataTap = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ScaleMeasuredBean bean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                // Unpacks the ScaleMeasuredBean and keeps only its BleScaleData.
                measured.add(bean.getData());
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(dataTap, new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA"));
    }

    @After
    public void stopListening() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(dataTap);
        // bind sets both receivers together, so checking one covers both.
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(dataReceiver);
            LocalBroadcastManager.getInstance(app).unregisterReceiver(eventReceiver);
        }
    }

    /**
     * Runs the main looper's tasks that fall due within the given time; every posted step and
     * delay in these tests advances this way.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user and receivers that BleSdkApi.connectDevice sets up for a device. */
    protected MeasureData bind(String mac) {
        // Uses this class's recording listener.
        return bind(mac, listener);
    }

    /** The same for a listener of the app's (a screen's DataListener). */
    protected MeasureData bind(String mac, DataListener listener) {
        // The birthday is set 30 years before now, so the user's age is 30 on whatever day the
        // test runs.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        ScaleUser user = new ScaleUser().configure("u1", 175, "male", birthday.getTime(), 0,
                BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0, 0, 0, null);
        ScaleDevice device = new ScaleDevice();
        device.macAddress = mac;
        // Both receivers get the same device, user and listener.
        dataReceiver = new DataEventReceiver(device, user, listener);
        IntentFilter filter = new IntentFilter();
        for (String action : DATA_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(dataReceiver, filter);
        eventReceiver = new ScaleEventReceiver(device, user, listener);
        IntentFilter eventFilter = new IntentFilter();
        for (String action : EVENT_ACTIONS) {
            eventFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(eventReceiver, eventFilter);
        // A new ScaleConfig is placed in UserInfoHolder before any work runs.
        UserInfoHolder.getInstance().setUserInfo(new ScaleConfig());
        // The SDK user is converted to the MeasureData that connectWork puts in the work intent.
        return user.toDravanexUser(user);
    }

    /** The connect work that a measuring service's start method enqueues. */
    protected static Intent connectWork(String action, String mac, int scaleType, MeasureData user) {
        // Only the MAC and scale type are set on the scale; callers add anything else a model
        // needs, such as the model in BroadcastScaleTest or the OTA image.
        BleScale bleScale = new BleScale();
        bleScale.setMac(mac);
        bleScale.setScaleType(scaleType);
        Intent work = new Intent(action);
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        work.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        return work;
    }
}
