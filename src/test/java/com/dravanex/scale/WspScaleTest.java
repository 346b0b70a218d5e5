package com.dravanex.scale;

import android.content.Intent;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.MeasureData;
import com.dravanex.scale.wsp.ble.ScaleWspBleService;
import com.dravanex.scale.wsp.ble.WspBleServiceManager;
import com.dravanex.scale.wsp.model.item.MeasureItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import host.SimulatedScale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The WSP scale (Bluetooth SIG weight scale with user data) on the simulated scale, begun behind
 * the licence check as BleSdkApi.connectDevice does for display type 140.
 */
@RunWith(RobolectricTestRunner.class)
public class WspScaleTest extends ScaleTestBase {

    private final ScaleWspBleService service = Robolectric.buildService(ScaleWspBleService.class).create().get();

    /** The user of bind, with a slot index and consent code, and the scale set up as BleSdkApi does. */
    private void connect(String mac, int userIndex, int consentCode) {
        MeasureData user = bind(mac);
        user.setUserIndex(userIndex);
        user.setConsentCode(consentCode);
        user.setWspMode(true);
        user.setWspSync(true);
        Intent work = connectWork("ACTION_WSP_SCALE_BLE_START_CONNECT", mac, 131, user);
        BleScale scale = work.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
        scale.setWsp(true);
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        service.onHandleWork(work);
        idle(500);
    }

    @After
    public void disconnect() {
        service.onHandleWork(new Intent("ACTION_WSP_SCALE_BLE_DISCONNECT"));
        idle(100);
        WspBleServiceManager.instance = null;
    }

    @Test
    public void newUserIsRegisteredVisitedAndMeasured() {
        String mac = "AA:BB:CC:DD:EE:31";
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.WSP);
        connect(mac, -1, 1234);
        // the clock was set first: Current Time, year little-endian
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(10, scale.writes.get(0).length);
        assertEquals(year, (scale.writes.get(0)[0] & 0xFF) | (scale.writes.get(0)[1] & 0xFF) << 8);
        // registered with the consent code (event 4), then visited in the slot the scale gave:
        // consent op 02, index 0, code 1234 little-endian (event 6)
        assertEquals(Arrays.asList(1234), scale.wspUsers);
        List<String> written = new ArrayList<>();
        for (byte[] value : scale.writes) {
            written.add(SimulatedScale.hex(value));
        }
        assertTrue(written.contains("0200D204"));
        assertEquals(Arrays.asList(4, 6), events.subList(0, 2));

        scale.weigh(72.5, 500, 21.4);
        idle(100);
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        // BMI from the height the app wrote to the scale (175 cm)
        assertEquals(23.7, results.get(0).getItemById(2).getValue(), 0.001);
        // body fat from the specialty formula (weight, impedance, the user), not the scale's own 21.4
        assertEquals(21.0, measured.get(0).getBodyfat(), 0.001);
        assertEquals(500, measured.get(0).getResistance50());

        // consent holds for one link: a wrong code on the next is refused (event 7) and gets nothing
        disconnect();
        connect(mac, 0, 4321);
        assertEquals(7, (int) events.get(events.size() - 1));
        scale.weigh(73.0, 500, 21.4);
        idle(100);
        assertEquals(1, measured.size());
        // the right code sent on that link (command 802) gets the next one
        Parcel visit = Parcel.obtain();
        visit.writeInt(0);
        visit.writeInt(1234);
        visit.setDataPosition(0);
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_send_wsp_cmd")
                .putExtra("extra_wsp_cmd_type", 802).putExtra("extra_type_user_visit", MeasureItem.CREATOR.createFromParcel(visit)));
        idle(100);
        scale.weigh(73.0, 500, 21.4);
        idle(100);
        assertEquals(2, measured.size());
        assertEquals(73.0, measured.get(1).getWeight(), 0.001);
    }

    @Test
    public void visitOfASlotTheScaleDoesNotKnowIsRefused() {
        String mac = "AA:BB:CC:DD:EE:32";
        new SimulatedScale(app, mac, SimulatedScale.Kind.WSP);
        connect(mac, 3, 1234);
        // refused (event 7), and the user sync is not reported complete (no event 10/11)
        assertEquals(Arrays.asList(7), events);
    }
}
