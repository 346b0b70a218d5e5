/*
 * Tests Wi-Fi provisioning through WifiBindStartActivity and WifiConfigActivity against a
 * SimulatedScale advertising type 130. connect advertises the scale and checks that a job was
 * scheduled for it. It then runs ScaleBleService's work directly with the connect action, and send
 * fills the form and taps its button. DeviceSessionHelper's config mode and address are set before
 * the screens are built. The second test uses them to show that a scale not at the listed address
 * gets no job.
 */
package com.dornenex.healthu.business.wifi;

import android.view.ViewGroup;
import android.widget.EditText;

import com.dornenex.healthu.R;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.MeasureData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.SimulatedScale;
import unnamed.DeviceSessionHelper;
import unnamed.FacadeTestBase;
import unnamed.PPScaleManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Wi-Fi set-up on a simulated Wi-Fi scale, behind the SDK's licence check: the set-up screen
 * connects the scale through the facade, and the network's name and password reach it through the
 * SDK's Wi-Fi exchange (WifiConfigDecoder).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSetupTest extends FacadeTestBase {
    private static final String MAC = "AA:BB:CC:DD:EE:51";
    private SimulatedScale scale;

    @Before
    public void wifiScaleInRange() {
        behindLicenceCheck();
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
        scale.advertisedType = 130;
    }

    /**
     * The content view's first child is the screen's form; callers pick its fields by position.
     */
    private static ViewGroup form(android.app.Activity screen) {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The scale advertises; the screen's facade has the SDK connect it, as a Wi-Fi scale (130). */
    private void connect() {
        scale.advertise();
        idle(100);
        // After discovery, the device held by connectionOwner is flagged special, and exactly the
        // expected job id is pending.
        assertTrue(PPScaleManager.connectionOwner.connectedDevice.isSpecialDevice());
        assertEquals(10002, jobs().getAllPendingJobs().get(0).getId());
        MeasureData user = new MeasureData();
        user.setHeight(175);
        // The scheduled job stays pending under Robolectric, so its connect work, with a 175 cm
        // user profile, goes to a freshly created service by hand.
        Robolectric.buildService(ScaleBleService.class).create().get()
                .onHandleWork(connectWork("ACTION_SCALE_BLE_START_CONNECT", MAC, 130, user));
        idle(1000);
        assertTrue(scale.isConnected());
    }

    private static void send(WifiConfigActivity config, String ssid, String password) {
        ((EditText) form(config).getChildAt(0)).setText(ssid);
        ((EditText) form(config).getChildAt(1)).setText(password);
        form(config).getChildAt(2).performClick();
        idle(500);
    }

    @Test
    public void networkNameAndPasswordReachTheScale() {
        // Config mode 1 with the start screen; the second test uses mode 2 and opens the config
        // screen directly.
        DeviceSessionHelper.setWifiConfigMode(1);
        WifiBindStartActivity start = Robolectric.buildActivity(WifiBindStartActivity.class).setup().get();
        // Child 1 of the start screen's form opens WifiConfigActivity.
        form(start).getChildAt(1).performClick();
        WifiConfigActivity config = next(start, WifiConfigActivity.class);
        connect();
        send(config, "HomeNet", "secret123");
        assertEquals(config.getString(R.string.wifi_config_sent), ShadowToast.getTextOfLatestToast());
        // The scale records name and password under separate keys, so each value is checked on its
        // own.
        assertEquals("HomeNet", scale.provisioned.get(0x62));
        assertEquals("secret123", scale.provisioned.get(0x66));
        // the scale said it joined, and the app answered
        assertEquals(0x69, scale.writes.get(scale.writes.size() - 1)[0]);
    }

    @Test
    public void tooLongNameIsRefusedAndOnlyTheListedScaleIsConnected() {
        // from the device list: this scale's address
        DeviceSessionHelper.setAddress(MAC);
        DeviceSessionHelper.setWifiConfigMode(2);
        // A second Wi-Fi scale of the same type, at another address, advertises first.
        SimulatedScale other = new SimulatedScale(app, "AA:BB:CC:DD:EE:52", SimulatedScale.Kind.QN);
        other.advertisedType = 130;
        WifiConfigActivity config = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        other.advertise();
        idle(100);
        // No job is scheduled for the scale whose address is not the listed one.
        assertTrue(jobs().getAllPendingJobs().isEmpty());
        connect();
        // Writes are counted after connecting, so the handshake's writes are not part of the
        // comparison.
        int written = scale.writes.size();
        // The name is 35 ASCII characters, so 35 bytes.
        send(config, "a-network-name-longer-than-32-bytes", "secret123");
        assertEquals(config.getString(R.string.wifi_config_refused), ShadowToast.getTextOfLatestToast());
        // The refused name writes nothing to the scale and nothing is provisioned.
        assertEquals(written, scale.writes.size());
        assertTrue(scale.provisioned.isEmpty());
    }
}
