package com.dornenex.healthu.business.device.bledetection;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.dornenex.healthu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import host.BackendServer;
import host.SimulatedScale;
import unnamed.FacadeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BLE diagnosis: Bluetooth and location checks, then the scale test on the simulated scale. The
 * scale test's search runs through the app's facade (PPScaleManager) and SDK; it finds a scale only
 * behind the SDK's licence check, which refuses the app's placeholder licence.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDetectionTest extends FacadeTestBase {
    private static final String MAC = "AA:BB:CC:DD:EE:21";

    private BleDetectionScaleActivity startScaleTest(BleDetectionActivity detection) {
        idle(2100);
        return next(detection, BleDetectionScaleActivity.class);
    }

    @Test
    public void bluetoothOffAndLocationOffOpenTheirScreens() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<BleDetectionActivity> controller = Robolectric.buildActivity(BleDetectionActivity.class).setup();
        idle(2100);
        BleBlutoothOpenedActivity bluetooth = next(controller.get(), BleBlutoothOpenedActivity.class);
        // its button turns Bluetooth on, and the screen closes when the phone says it is on
        bluetooth.findViewById(R.id.open_blutooth).performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(100);
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(bluetooth.isFinishing());

        // back on the check, location is off
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        controller.pause().resume();
        idle(2100);
        next(controller.get(), BleGpsOpenedActivity.class);
    }

    @Test
    public void scaleTestFindsTheSimulatedScale() {
        SimulatedScale scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
        BleDetectionActivity detection = Robolectric.buildActivity(BleDetectionActivity.class).setup().get();
        BleDetectionScaleActivity scaleTest = startScaleTest(detection);

        // with the app's placeholder licence the SDK builds no device from what the scan hears
        scale.advertise();
        idle(100);
        assertTrue(jobs().getAllPendingJobs().isEmpty());

        behindLicenceCheck();
        scale.advertise();
        idle(100);
        // the facade connected the scale through the SDK
        runQueuedConnect(MAC);
        assertTrue(scale.isConnected());

        scale.weigh(72.5, 500);
        idle(100);
        next(scaleTest, BleDetectionOkActivity.class);
        assertTrue(scaleTest.isFinishing());
        assertTrue(detection.isFinishing());
    }

    @Test
    public void scaleTestTimesOutAndTheUploadReachesTheBackend() throws Exception {
        BackendServer server = backend();
        behindLicenceCheck();
        BleDetectionActivity detection = Robolectric.buildActivity(BleDetectionActivity.class).setup().get();
        BleDetectionScaleActivity scaleTest = startScaleTest(detection);
        // no scale in range for the 30 s countdown
        idle(31000);
        BleDetectionErrorActivity error = next(scaleTest, BleDetectionErrorActivity.class);
        assertTrue(detection.isFinishing());

        int before = server.bleErrors.size();
        error.findViewById(R.id.uploadErrorInfo).performClick();
        waitFor(() -> server.bleErrors.size() > before);
        Map<String, String> sent = server.bleErrors.get(server.bleErrors.size() - 1);
        assertEquals(Build.MODEL, sent.get("model"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), sent.get("androidVer"));
        assertEquals(Build.VERSION.RELEASE, sent.get("systemVer"));
        waitFor(error::isFinishing);
    }
}
