/*
 * Robolectric tests run the height scale's connect work on HeightScaleBleService against a
 * HEIGHT-kind SimulatedScale and check what reaches ScaleTestBase's listener lists. connect seeds
 * the scale with two stored records, starts the work and idles for a second, so by the time a test
 * reads its lists the stored records have been delivered. HeightScaleBleManager and
 * ScaleBleServiceManager are static singletons and are cleared after each test.
 */
package com.dravanex.scale;

import android.content.Intent;

import com.dravanex.heightscale.ble.HeightScaleBleService;
import com.dravanex.scale.measure.ble.ScaleBleServiceManager;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.util.AdvertiseDataBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import host.SimulatedScale;
import unnamed.HeightScaleBleManager;
import unnamed.HeightScaleDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The height scale (display type 160) on a simulated QN-HS scale, begun behind the licence check
 * as BleSdkApi.connectDevice would hand it to HeightScaleBleService.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightScaleTest extends ScaleTestBase {

    /**
     * A new service for each test, since JUnit creates a fresh instance of the class for every
     * test method.
     */
    private final HeightScaleBleService service = Robolectric.buildService(HeightScaleBleService.class).create().get();

    /**
     * The first record has weight and height only, and the second adds 480 ohm impedance, so both
     * a missing and a present impedance are checked.
     */
    private SimulatedScale connect(String mac) {
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.HEIGHT);
        scale.records.add(new double[]{70.2, 172.5});
        scale.records.add(new double[]{69.8, 172.4, 480});
        service.onHandleWork(connectWork("ACTION_HEIGHT_SCALE_BLE_START_CONNECT", mac, 160, bind(mac)));
        idle(1000);
        return scale;
    }

    @After
    public void clearManager() {
        HeightScaleBleManager.instance = null;
        // Both are cleared because the first test also fetches ScaleBleServiceManager through
        // getInstance.
        ScaleBleServiceManager.instance = null;
    }

    @Test
    public void weightHeightAndStoredRecordsReachTheDataListener() {
        SimulatedScale scale = connect("AA:BB:CC:DD:EE:11");
        assertEquals(2, stored.size());
        assertEquals(70.2, stored.get(0).getWeight(), 0.001);
        assertEquals(172.5, stored.get(0).height, 0.001);
        assertEquals(172.4, stored.get(1).height, 0.001);
        // weight [8..9] apart from impedance [10..13]: none sent reads 0, 480 ohm arrives (encrypted)
        assertEquals(0, stored.get(0).resistance50);
        assertEquals(69.8, stored.get(1).getWeight(), 0.001);
        // encryptResistance gets the record's weight and impedance and returns both values as one
        // comma-joined string, which is compared with resistance50 and resistance500 joined the
        // same way.
        assertEquals(new BleScaleData().encryptResistance(69.8, 480, 480),
                stored.get(1).resistance50 + "," + stored.get(1).resistance500);

        // A live reading with height: the result carries the height beside the weight, and the
        // real-time data broadcast carries the 500 ohm impedance.
        scale.weighWithHeight(72.5, 500, 175.3);
        idle(100);
        assertEquals(72.5, weights.get(weights.size() - 1), 0.001);
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        assertEquals(175.3, results.get(0).height, 0.001);
        assertEquals(500, measured.get(0).getResistance50());
        assertTrue(states.contains(9));

        // Fetched before the disconnect so the same reference can be compared after it.
        ScaleBleServiceManager bodyFatManager = ScaleBleServiceManager.getInstance(app);
        service.onHandleWork(new Intent("ACTION_HEIGHT_SCALE_BLE_DISCONNECT"));
        idle(100);
        assertFalse(scale.isConnected());
        // the height manager's teardown leaves the body-fat scale manager alone
        assertSame(bodyFatManager, ScaleBleServiceManager.instance);
    }

    @Test
    public void wifiAndServerSettingsAreWrittenToTheScale() {
        SimulatedScale scale = connect("AA:BB:CC:DD:EE:12");
        // Nothing in the app fills these lists yet: they are filled as a caller would.
        HeightScaleDecoder decoder = (HeightScaleDecoder) HeightScaleBleManager.instance.decoder;
        // Each setting is split into UTF-8 byte chunks, and posting wifiCommandRetry starts
        // sending them; the one-second idle lets the whole exchange finish.
        decoder.wifiNameCommands = chunks("HomeNet-Upstairs-5GHz");
        decoder.wifiPasswordCommands = chunks("secret123");
        decoder.serverUrlCommands = chunks("http://127.0.0.1:8080/scale");
        decoder.fotaUrlCommands = chunks("http://127.0.0.1:8080/fota");
        decoder.secretKey = "00112233AABBCCDD";
        decoder.mainHandler.post(decoder.wifiCommandRetry);
        idle(1000);
        // The simulated scale keys what it received by each setting's command code, so each string
        // must arrive whole under its own code.
        assertEquals("HomeNet-Upstairs-5GHz", scale.provisioned.get(0x62));
        assertEquals("secret123", scale.provisioned.get(0x66));
        assertEquals("http://127.0.0.1:8080/scale", scale.provisioned.get(0x6A));
        assertEquals("http://127.0.0.1:8080/fota", scale.provisioned.get(0x70));
        assertEquals("00112233AABBCCDD", scale.provisioned.get(0x72));
        // the scale confirmed the key: set-up done (22, reported as 11)
        assertTrue(states.contains(11));
        // Disconnected explicitly, since clearManager only drops the reference.
        HeightScaleBleManager.instance.disconnect();
    }

    /**
     * Splits the text's UTF-8 bytes with AdvertiseDataBuilder.splitBytes, passing 16 for both of
     * its numeric arguments.
     */
    private static ArrayList<byte[]> chunks(String text) {
        return AdvertiseDataBuilder.splitBytes(text.getBytes(StandardCharsets.UTF_8), 16, 16);
    }
}
