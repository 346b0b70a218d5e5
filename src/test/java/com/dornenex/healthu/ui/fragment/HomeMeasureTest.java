/*
 * Measures on the Home tab with a simulated scale bound to the home user, and checks which family
 * member each locked reading is stored for. Before each test, the engine singleton is cleared, a
 * device with the scale's address is saved, and the main screen is started and let run. A licence
 * entry granting the body items is also set for the scale's product code. openLiveScreen presses
 * the scale button, starts the live screen from the intent that produced, and has the scale
 * advertise and connect. closeLiveScreen expects the screen to have finished, then pauses it and
 * resumes the main screen. scaleOff releases the engine after every test.
 */
package com.dornenex.healthu.ui.fragment;

import android.content.Intent;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.device.ScaleNewDataActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import host.SimulatedScale;
import unnamed.DatabaseManager;
import unnamed.FacadeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Measuring on the Home tab: the scale button opens the live screen, whose Home engine
 * (ScaleManager) measures the bound scale; the locked reading is saved for its family member.
 * The SDK's licence check refuses the app's placeholder licence; the test goes on behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMeasureTest extends FacadeTestBase {
    /**
     * The same address is used for the stored device and the simulated scale, which ties the two
     * together.
     */
    static final String MAC = "AA:BB:CC:DD:EE:31";

    ActivityController<MainActivity> main;
    SimulatedScale scale;

    @Before
    public void boundScaleAndUser() throws Exception {
        backend();
        // the Home engine is a process singleton: each test starts with none
        unnamed.ScaleManager.instance = null;
        HomeTest.user();
        DeviceInfo device = new DeviceInfo();
        device.setAddress(MAC);
        device.setName("QN-Scale");
        device.setUid(HomeTest.UID);
        DatabaseManager.saveDevice(device);
        // A simulated QN scale advertising at MAC.
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the main screen's startup work run before the licence setup that follows.
        idle(500);
        behindLicenceCheck();
        // a licence that grants the body items (fat, water, muscle ...)
        unnamed.LicenseStore.license.devices.get(String.format("%04X", SimulatedScale.PRODUCT_CODE)).items =
                java.util.Arrays.asList(3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15);
    }

    /** The engine lets the scale go, as the live screen's pause does. */
    @After
    public void scaleOff() {
        unnamed.ScaleManager.getInstance().release();
    }

    /** The scale button, the live screen over the main one, and the scale found and connected. */
    ScaleNewDataActivity openLiveScreen() {
        HomeTest.click(main.get(), main.get().findViewById(R.id.iv_scale));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ScaleNewDataActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses the main screen, as happens when another activity opens over it.
        main.pause();
        ScaleNewDataActivity live = Robolectric.buildActivity(ScaleNewDataActivity.class, intent).setup().get();
        // The live screen is given time to start scanning before the scale advertises;
        // runQueuedConnect then carries out the connection it asked for.
        idle(1100);
        scale.advertise();
        idle(100);
        runQueuedConnect(MAC);
        assertTrue(scale.isConnected());
        return live;
    }

    void closeLiveScreen(ScaleNewDataActivity live) {
        assertTrue(live.isFinishing());
        // Pausing the live screen releases the engine, as in scaleOff. Resuming the main screen
        // lets Home show the stored reading.
        live.onPause();
        main.resume();
        idle(500);
    }

    static List<BodyFat> records(String uid) {
        // Returns at most ten records; a null result is turned into an empty list.
        List<BodyFat> list = DatabaseManager.getBodyFatsWithLimit(uid, 10);
        return list == null ? java.util.Collections.<BodyFat>emptyList() : list;
    }

    @Test
    public void measuresLiveThenLockedAndStoresEachReading() {
        ScaleNewDataActivity live = openLiveScreen();
        // A live frame of 40.0 kg shows on the live screen while nothing is stored yet.
        scale.sendFrame(SimulatedScale.qnLive(40.0));
        idle(100);
        assertTrue(live.tvScanContext.getText().toString().startsWith("40.0"));
        // Weighing 72.5 kg with an impedance of 500 gives the locked reading that gets stored.
        scale.weigh(72.5, 500);
        idle(300);
        closeLiveScreen(live);

        HomeFragment home = main.get().homeFragment;
        assertEquals("72.5", home.tvWeightKg.getText().toString());
        // With a stored reading, Home's list has at least three items.
        assertTrue(home.rcvHome.getAdapter().getItemCount() >= 3);
        assertEquals(1, records(HomeTest.UID).size());
        assertTrue(records(HomeTest.UID).get(0).getFat() > 0);
        // the record keeps the measured impedance, which Home's body values are worked out from
        assertEquals(500, records(HomeTest.UID).get(0).getImpedance());

        // a second reading of another weight is another record
        live = openLiveScreen();
        scale.weigh(73.8, 520);
        idle(300);
        closeLiveScreen(live);
        assertEquals(2, records(HomeTest.UID).size());
        assertEquals("73.8", home.tvWeightKg.getText().toString());
    }

    @Test
    public void readingNearAnotherMembersWeightIsTheirs() {
        UserInfo bob = new UserInfo();
        bob.setUid("home-u2");
        bob.setUserName("Bob");
        bob.setSex(1);
        bob.setAge(40);
        bob.setHeightCm(180);
        DatabaseManager.saveUserInfo(bob);
        BodyFat last = new BodyFat();
        last.setUid("home-u2");
        last.setInfoId("bob-1");
        last.setTimeStamp(1_700_000_000_000L);
        last.setWeightKg(90.0);
        DatabaseManager.saveBodyFats(java.util.Arrays.asList(last));

        ScaleNewDataActivity live = openLiveScreen();
        scale.weigh(91.2, 500);
        idle(300);
        closeLiveScreen(live);
        // 91.2 kg is close to Bob's last 90.0 kg, so the reading is stored for Bob, giving his
        // earlier record plus the new one. Nothing is stored for the home user.
        assertEquals(2, records("home-u2").size());
        assertEquals(0, records(HomeTest.UID).size());
    }

    @Test
    public void noFatAsksForConfirmationFirst() {
        ScaleNewDataActivity live = openLiveScreen();
        // An impedance of 0 gives no fat value, so a confirmation window opens before anything is
        // saved.
        scale.weigh(72.5, 0);
        idle(300);
        HomeFragment home = main.get().homeFragment;
        assertTrue(home.scaleConfirmDataWindow.isShowing());
        assertEquals(0, records(HomeTest.UID).size());
        // Only after OK is pressed is the reading stored and shown on Home.
        home.scaleConfirmDataWindow.findViewById(R.id.scale_confirm_id_ok).performClick();
        idle(300);
        assertEquals(1, records(HomeTest.UID).size());
        assertEquals("72.5", home.tvWeightKg.getText().toString());
    }

    static BodyFat offline(long timeStamp, double kg) {
        BodyFat record = new BodyFat();
        record.setTimeStamp(timeStamp);
        record.setWeightKg(kg);
        return record;
    }

    @Test
    public void offlineRepeatSecondsApartIsKeptOnce() {
        java.util.ArrayList<BodyFat> offline = new java.util.ArrayList<>(java.util.Arrays.asList(
                offline(1_700_000_100_000L, 72.5), offline(1_700_000_101_500L, 72.5)));
        assertEquals(1, unnamed.ScaleManager.getInstance().filterDuplicateBodyFats(offline,
                java.util.Arrays.asList(offline(1_700_000_000_000L, 70.0))).size());
    }
}
