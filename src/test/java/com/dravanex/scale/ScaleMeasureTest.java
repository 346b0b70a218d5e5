/*
 * Robolectric tests run the connect work of ScaleBleService or ScaleLefuBleService against
 * SimulatedScale models. They then have the scale weigh and check the frames it was sent and the
 * readings that reach ScaleTestBase's lists. connect and disconnect wrap the service call and the
 * manager's close with the idles the exchanges need. Beyond plain measurements, the tests cover
 * Wi-Fi setup through the validator that ScaleManager hands out, and a firmware transfer whose
 * packets and progress broadcasts are checked.
 */
package com.dravanex.scale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.config.ScaleManager;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.other.lefu.ble.LefuScaleManager;
import com.dravanex.scale.other.lefu.ble.ScaleLefuBleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.SimulatedScale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Measurements on a simulated scale, begun behind the licence check: what BleSdkApi.connectDevice
 * would do after it (user config, receivers, the service's work) is done here directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleMeasureTest extends ScaleTestBase {

    /**
     * A freshly built service handles the work directly; the one-second idle lets the connection
     * and the scale's opening exchange finish before a test asserts.
     */
    private void connect(String mac, int scaleType, MeasureData user) {
        Robolectric.buildService(ScaleBleService.class).create().get().onHandleWork(connectWork("ACTION_SCALE_BLE_START_CONNECT", mac, scaleType, user));
        idle(1000);
    }

    private void disconnect() {
        // Closes the connection through the ScaleBleServiceManager singleton, then idles so the
        // disconnect takes effect before isConnected is read.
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
        // One result for the locked weight, however many live weights came before it.
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        // 23.7 matches 72.5 / (1.75 × 1.75) = 23.67, with the 175 cm height that bind gives the
        // user.
        assertEquals(23.7, results.get(0).getItemById(2).getValue(), 0.001);
        BleScaleData first = measured.get(0);
        assertEquals(500, first.getResistance50());
        assertTrue(first.getBodyfat() > 5 && first.getBodyfat() < 50);
        assertTrue(first.getWater() > 0 && first.getBmr() > 0);

        // A second reading with another weight and impedance must move body fat and BMI by more
        // than 0.1 each, so the values are shown to come from each reading.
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
        // Writes are compared as hex strings, since the setup write may sit anywhere among them.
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
        // This scale connects with scale type 1, and its reading gets 300 ms rather than 100.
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
        // The 35-byte name is over 32 bytes and is refused. The valid call starts the Wi-Fi setup,
        // which the idle below lets finish.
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
        // Lefu scales go through their own service and manager but take the same connect work as
        // the QN tests.
        Robolectric.buildService(ScaleLefuBleService.class).create().get().onHandleWork(connectWork("ACTION_SCALE_BLE_START_CONNECT", mac, 100, bind(mac)));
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

    @Test
    public void firmwareImageIsWrittenInCheckedPacketsWithProgress() {
        String mac = "AA:BB:CC:DD:EE:06";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.QN_OTA);
        final List<Integer> progress = new ArrayList<>();
        final List<Boolean> offered = new ArrayList<>();
        // One receiver hears both actions: an intent with a progress extra counts as progress, and
        // any other is taken as the OTA support offer.
        BroadcastReceiver otaTap = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS")) {
                    progress.add(intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS", -1));
                } else {
                    offered.add(intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA", false));
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        LocalBroadcastManager.getInstance(app).registerReceiver(otaTap, filter);
        // Each byte is i * 7 cut to 8 bits, so the bytes vary along the image and a misplaced
        // packet changes the reassembled bytes.
        byte[] image = new byte[300];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        // otaData is set on the scale inside the work intent, so the connect that follows also
        // runs the transfer.
        Intent work = connectWork("ACTION_SCALE_BLE_START_CONNECT", mac, 100, bind(mac));
        ((BleScale) work.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE")).otaData = image;
        Robolectric.buildService(ScaleBleService.class).create().get().onHandleWork(work);
        idle(1000);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(otaTap);

        // The offer broadcast came exactly once and said true.
        assertEquals(Arrays.asList(true), offered);
        // 300 bytes in 16-byte packets, a checked CRC after packet 16 and after the last
        assertEquals(19, scale.otaPackets.size());
        // Each packet's payload starts after 2 bytes. 300 bytes is 18 full packets of 16 (288
        // bytes) plus 12 in the 19th, and copyOf trims whatever follows the 300th byte.
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (byte[] packet : scale.otaPackets) {
            received.write(packet, 2, packet.length - 2);
        }
        assertArrayEquals(image, Arrays.copyOf(received.toByteArray(), image.length));
        // Two checks passed, matching the CRC after packet 16 and the one after the last packet.
        assertEquals(2, scale.otaChecksPassed);
        assertEquals(22, progress.size());
        assertEquals(100, (int) progress.get(progress.size() - 1));

        // a second transfer on the same manager counts from 0 again
        LocalBroadcastManager.getInstance(app).registerReceiver(otaTap, filter);
        // The same work intent and image run on a new service. progress still holds the first
        // run's values, so only its last entry is checked.
        Robolectric.buildService(ScaleBleService.class).create().get().onHandleWork(work);
        idle(1000);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(otaTap);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        disconnect();
    }
}
