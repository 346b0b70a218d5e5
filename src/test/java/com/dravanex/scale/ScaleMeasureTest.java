package com.dravanex.scale;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dornenex.healthu.AppTest;
import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.config.UserInfoHolder;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.model.ScaleConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.other.lefu.ble.LefuScaleManager;
import com.dravanex.scale.other.lefu.ble.ScaleLefuBleService;
import com.ixrivio.constant.BodyGoal;
import com.ixrivio.constant.BodyShape;
import com.ixrivio.device.DataEventReceiver;
import com.ixrivio.device.ScaleData;
import com.ixrivio.device.ScaleDevice;
import com.ixrivio.device.ScaleUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.SimulatedScale;
import unnamed.DataListener;
import unnamed.StoreData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Measurements on a simulated scale, begun behind the licence check: what BleSdkApi.connectDevice
 * would do after it (user config, receivers, the service's work) is done here directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleMeasureTest extends AppTest {
    private static final String[] DATA_ACTIONS = {"com.dravanex.ble.BROADCAST_CONNECTION_STATE",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT",
            "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA",
            "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Double> weights = new ArrayList<>();
    private final List<ScaleData> results = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<BleScaleData> measured = new ArrayList<>();
    private DataEventReceiver dataReceiver;
    private BroadcastReceiver dataTap;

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
        }

        public void onEvent(ScaleDevice device, int event) {
        }
    };

    @Before
    public void listen() {
        dataTap = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ScaleMeasuredBean bean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                measured.add(bean.getData());
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(dataTap, new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA"));
    }

    @After
    public void stopListening() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(dataTap);
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(app).unregisterReceiver(dataReceiver);
        }
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user and receivers that BleSdkApi.connectDevice sets up for a device. */
    private MeasureData bind(String mac) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        ScaleUser user = new ScaleUser().configure("u1", 175, "male", birthday.getTime(), 0,
                BodyShape.SHAPE_NONE, BodyGoal.GOAL_NONE, 0, 0, 0, null);
        ScaleDevice device = new ScaleDevice();
        device.macAddress = mac;
        dataReceiver = new DataEventReceiver(device, user, listener);
        IntentFilter filter = new IntentFilter();
        for (String action : DATA_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(dataReceiver, filter);
        UserInfoHolder.getInstance().setUserInfo(new ScaleConfig());
        return user.toDravanexUser(user);
    }

    /** The connect work that ScaleBleService.startConnect enqueues. */
    private static Intent connectWork(String mac, int scaleType, MeasureData user) {
        BleScale bleScale = new BleScale();
        bleScale.setMac(mac);
        bleScale.setScaleType(scaleType);
        Intent work = new Intent("ACTION_SCALE_BLE_START_CONNECT");
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        work.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        return work;
    }

    private void connect(String mac, int scaleType, MeasureData user) {
        Robolectric.buildService(ScaleBleService.class).create().get().onHandleWork(connectWork(mac, scaleType, user));
        idle(1000);
    }

    private void disconnect() {
        ScaleBleServiceManager.getInstance(app).close();
        idle(100);
    }

    @Test
    public void qnScaleReadingsReachTheDataListener() {
        String mac = "AA:BB:CC:DD:EE:01";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.QN);
        connect(mac, 100, bind(mac));
        assertTrue(scale.isConnected());
        // the scale's info frame was answered with the user's profile (0x13)
        assertEquals(0x13, scale.writes.get(0)[0]);

        scale.weigh(72.5, 500);
        idle(100);
        assertEquals(72.5, weights.get(weights.size() - 1), 0.001);
        assertTrue(states.contains(9));
        // the lock was acknowledged
        assertEquals("1F05011035", SimulatedScale.hex(scale.writes.get(scale.writes.size() - 1)));
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        assertEquals(23.7, results.get(0).getItemById(2).getValue(), 0.001);
        BleScaleData first = measured.get(0);
        assertEquals(500, first.getResistance50());
        assertTrue(first.getBodyfat() > 5 && first.getBodyfat() < 50);
        assertTrue(first.getWater() > 0 && first.getBmr() > 0);

        scale.weigh(80.0, 420);
        idle(100);
        BleScaleData second = measured.get(1);
        assertEquals(80.0, second.getWeight(), 0.001);
        assertNotEquals(first.getBodyfat(), second.getBodyfat(), 0.1);
        assertNotEquals(first.getBmi(), second.getBmi(), 0.1);

        disconnect();
        assertFalse(scale.isConnected());
    }

    @Test
    public void qnScaleOnTheFfe0ServiceMeasures() {
        String mac = "AA:BB:CC:DD:EE:05";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.QN_FFE0);
        connect(mac, 100, bind(mac));
        // the config characteristic got its setup write
        List<String> written = new ArrayList<>();
        for (byte[] value : scale.writes) {
            written.add(SimulatedScale.hex(value));
        }
        assertTrue(written.contains("4204"));
        scale.weigh(70.0, 520);
        idle(100);
        assertEquals(1, results.size());
        assertEquals(70.0, results.get(0).getWeight(), 0.001);
        disconnect();
    }

    @Test
    public void yolandaScaleMeasures() {
        String mac = "AA:BB:CC:DD:EE:02";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.YOLANDA);
        connect(mac, 1, bind(mac));
        scale.weigh(64.3, 550);
        idle(300);
        assertEquals(1, results.size());
        assertEquals(64.3, results.get(0).getWeight(), 0.001);
        assertEquals(550, measured.get(0).getResistance50());
        disconnect();
    }

    @Test
    public void wifiScaleTakesTheNetworkAndRefusesTooLongNames() {
        String mac = "AA:BB:CC:DD:EE:03";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.QN);
        connect(mac, 130, bind(mac));
        assertFalse(ScaleManager.getInstance().getValidator().validate("a-network-name-longer-than-32-bytes", "secret123", 1, 2));
        assertTrue(ScaleManager.getInstance().getValidator().validate("HomeNet", "secret123", 1, 2));
        idle(500);
        // setup started (10) and the scale reported success (11)
        assertTrue(states.contains(10));
        assertTrue(states.contains(11));
        assertEquals(0x69, scale.writes.get(scale.writes.size() - 1)[0]);
        disconnect();
    }

    @Test
    public void lefuScaleMeasures() {
        String mac = "AA:BB:CC:DD:EE:04";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.LEFU);
        Robolectric.buildService(ScaleLefuBleService.class).create().get().onHandleWork(connectWork(mac, 100, bind(mac)));
        idle(500);
        scale.weigh(61.2, 480);
        idle(100);
        assertEquals(1, results.size());
        assertEquals(61.2, results.get(0).getWeight(), 0.001);
        assertTrue(measured.get(0).getBodyfat() > 0);
        LefuScaleManager.getInstance(app).disconnect();
        idle(100);
        assertFalse(scale.isConnected());
    }
}
