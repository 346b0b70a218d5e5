/*
 * Robolectric tests that drive the screens the home tab opens and read the results back from the
 * local database, the backend's maps, started intents and toasts. Before each test, setUp makes
 * "u1" the current uid and stores a 170 cm user for it. openSetGoal reaches HomeSetGoalActivity
 * the way the home tab does, by replaying the intent ActivityFinishHelper starts. record adds
 * weighings for "u1", and dragWeightAndConfirm moves the weight ruler with real touch events. The
 * remaining tests build their screen directly and check that it closes or opens the next screen on
 * the right condition.
 */
package com.dornenex.healthu.business.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.business.home.ble.HomeBleBlutoothOpenedActivity;
import com.dornenex.healthu.business.home.ble.HomeBleGpsOpenedActivity;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.business.home.setGoal.HomeSetGoalActivity;
import com.dornenex.healthu.business.home.view.HomePagerOtherView;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.PkListDataActivity;
import com.dornenex.healthu.view.viewpager.ViewPagerTitleAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import host.BackendServer;
import unnamed.ActivityFinishHelper;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the Home tab opens: set goal, manual weight, body details, the other-tiles card and
 * the GPS and Bluetooth prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends AppTest {

    @Before
    public void setUp() {
        // The uid goes into the preferences as well as the user row, so screens that look up the
        // current user find this one. The 170 cm height is what the manual-weight test's BMI is
        // computed from.
        AppPreferences.getInstance().setUid("u1");
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setUserName("Ann");
        user.setHeightCm(170);
        DatabaseManager.saveUserInfo(user);
    }

    /** The screen as the Home tab opens it (manual false: the goal; true: a weight by hand). */
    private static HomeSetGoalActivity openSetGoal(boolean manual) {
        // A bare host activity only gives ActivityFinishHelper something to start from.
        // Robolectric records the intent rather than launching it, so it is replayed into a real
        // HomeSetGoalActivity with the same extras.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityFinishHelper.open(home, manual);
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(HomeSetGoalActivity.class, intent).setup().get();
    }

    private static void record(String infoId, long time, double kg) {
        // Every record shares the same fixed values apart from infoId, weight and time. The 20 is
        // the fat the manual-weight test expects to be carried over.
        DatabaseManager.saveBodyFat(new BodyFat(null, "u1", infoId, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, kg,
                0, 170, 30, 0, 0, time, "", "", 0, 0, 0, 0, 0, 0));
    }

    @Test
    public void goalOfflineIsStoredLocallyAndTheScreenCloses() {
        HomeSetGoalActivity screen = openSetGoal(false);
        // With no target stored, the goal screen starts at 55.0. The login status was never set,
        // so confirming takes the offline path and writes 55 kg and 15 fat straight to the local
        // user.
        assertEquals("55.0", screen.weightValue.getText().toString());
        screen.findViewById(R.id.home_target_id_confirm).performClick();

        UserInfo user = DatabaseManager.getUserInfo("u1");
        assertEquals(55, user.getTargetWeightKg(), 0.01);
        assertEquals(15, user.getTargetFat(), 0.01);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goalLoggedInIsSavedOnTheBackendAndAnUnknownUserKeepsTheScreenOpen() throws Exception {
        BackendServer backend = backend();
        // Logged in, the goal is sent to the backend first. The backend has no "u1" yet, so the
        // request fails with the network-error toast, the screen stays open and the local target
        // stays 0. The local write only follows a backend success.
        AppPreferences.getInstance().setLoginStatus(true);
        HomeSetGoalActivity refused = openSetGoal(false);
        refused.findViewById(R.id.home_target_id_confirm).performClick();
        // The backend answers asynchronously, so waitFor polls until the toast appears rather than
        // asserting at once.
        waitFor(() -> refused.getString(R.string.netError).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        assertEquals(0, DatabaseManager.getUserInfo("u1").getTargetWeightKg(), 0);

        JsonObject user = new JsonObject();
        user.addProperty("uid", "u1");
        // The test locks the backend object, as every access to its maps in these tests does.
        synchronized (backend) {
            backend.users.put("u1", user);
        }
        HomeSetGoalActivity screen = openSetGoal(false);
        screen.findViewById(R.id.home_target_id_confirm).performClick();
        waitFor(screen::isFinishing);
        // The JsonObject put in the map is the one the backend updates, so the saved goal fields
        // can be read from it directly.
        assertEquals(55, user.get("targetWeightKg").getAsDouble(), 0.01);
        assertEquals(15, user.get("targetFat").getAsDouble(), 0.01);
        assertEquals(55, DatabaseManager.getUserInfo("u1").getTargetWeightKg(), 0.01);
    }

    @Test
    public void manualWeightBecomesTheLatestRecord() {
        // The record is one day old with 80 kg. Manual mode prefills the screen from it, so
        // confirming unchanged adds a second row for now. That row becomes the latest, with 80 kg,
        // fat 20 and BMI 80 / 1.7² = 27.68, which rounds to 27.7.
        record("a", System.currentTimeMillis() - 86400000L, 80);
        HomeSetGoalActivity screen = openSetGoal(true);
        // starts from the latest weight and fat
        assertEquals("80.0", screen.weightValue.getText().toString());
        screen.findViewById(R.id.home_target_id_confirm).performClick();

        BodyFat latest = DatabaseManager.getLatestBodyFat("u1");
        assertEquals(2, DatabaseManager.getBodyFatsByUid("u1").size());
        assertEquals(80, latest.getWeightKg(), 0.01);
        assertEquals(20, latest.getFat(), 0.01);
        assertEquals("Manual", latest.getScaleName());
        assertEquals(27.7, latest.getBmi(), 0.01);
        assertTrue(screen.isFinishing());
    }

    /** Drags the screen's weight ruler by dx pixels (left raises the value) and confirms. */
    private static double dragWeightAndConfirm(HomeSetGoalActivity screen, float dx) {
        View ruler = screen.findViewById(R.id.ruler_weight);
        // The ruler is given a 1000 x 100 frame so the touch points fall inside it. The drag
        // starts at the centre x = 500 and ends at 500 + dx, with 100 ms between events.
        ruler.layout(0, 0, 1000, 100);
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 500 + dx, 50, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 500 + dx, 50, 0));
        // Draining the main looper lets any scroll or settle the ruler posted finish before
        // confirm reads its value.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.home_target_id_confirm).performClick();
        // The target is read from the local user, so this helper only measures the offline path,
        // where confirm saves locally.
        return DatabaseManager.getUserInfo("u1").getTargetWeightKg();
    }

    @Test
    public void goalDraggedPastTheRulerStaysInItsRange() {
        // A drag of 200000 px leftward is far past the scale's end, and the stored goal stops at
        // the ruler's upper limit of 220 kg.
        assertEquals(220, dragWeightAndConfirm(openSetGoal(false), -200000), 0);
    }

    @Test
    public void goalInStonesIsStoredInKilograms() {
        AppPreferences.getInstance().setWeightUnit(3);
        // 55 kg is 8.72 st on the ruler; ten ticks up make 9.72 st
        assertEquals(9.72 * 6.35029318, dragWeightAndConfirm(openSetGoal(false), -100), 0.01);
    }

    private static BodyItem item(int id, String name, String value) {
        // Every item gets the unit "kg", which is why the detail page shows the value followed by
        // "kg".
        BodyItem item = new BodyItem();
        item.setId(id);
        item.setName(name);
        item.setValue(value);
        item.setUnit("kg");
        return item;
    }

    @Test
    public void bodyDetailsOpenOnTheTappedItemWithATabEach() {
        // The ids 0, 1 and 3 are not contiguous. The screen selects by the current name "BMI", and
        // the expected page index 1 is that item's position in the list, not its id.
        ArrayList<BodyItem> items = new ArrayList<>(Arrays.asList(item(0, "Weight", "70.0"), item(1, "BMI", "24.2"),
                item(3, "Muscle", "50.1")));
        Intent intent = new Intent().putParcelableArrayListExtra("body_fat_detail", items).putExtra("body_fat_current", "BMI");
        BodyFatDetailsActivity screen = Robolectric.buildActivity(BodyFatDetailsActivity.class, intent).setup().get();

        ViewPager pager = screen.findViewById(R.id.viewPager);
        TabLayout tabs = screen.findViewById(R.id.tl_body_fat_tabs);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, tabs.getTabCount());
        assertEquals("Muscle", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        // The adapter hands back the fragment at the current page. Its view exists because setup()
        // has already built the pager.
        View page = ((ViewPagerTitleAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        assertEquals("24.2kg", ((TextView) page.findViewById(R.id.body_detail_id_value)).getText().toString());
    }

    @Test
    public void otherTilesOpenBabyBoundaryAndPkOnlyWithTwoRecords() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Each item becomes one child of healthLayout, in list order: baby, boundary, then PK.
        HomePagerOtherView card = new HomePagerOtherView(home, null);
        card.setData(Arrays.asList(item(19, "Baby", ""), item(20, "Boundary", ""), item(16, "PK", "")));
        assertEquals(3, card.healthLayout.getChildCount());

        card.healthLayout.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent it returns, so each assertion sees only the
        // intent from the click just made.
        assertEquals(BabyMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        card.healthLayout.getChildAt(1).performClick();
        assertEquals(BoundaryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With one record for "u1", PK starts nothing and shows the go-to-weighing toast. The
        // second record makes the same tap open the PK list.
        record("a", 1000, 70);
        card.healthLayout.getChildAt(2).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.go_to_weighing), ShadowToast.getTextOfLatestToast());
        record("b", 2000, 71);
        card.healthLayout.getChildAt(2).performClick();
        assertEquals(PkListDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // An empty item list hides the whole card.
        card.setData(new ArrayList<>());
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void bluetoothPromptClosesOnceBluetoothIsOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth starts off in the shadow adapter. A STATE_OFF broadcast must leave the prompt
        // open.
        shadowOf(adapter).setEnabled(false);
        HomeBleBlutoothOpenedActivity screen = Robolectric.buildActivity(HomeBleBlutoothOpenedActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Broadcasts are delivered on the main looper, so it is drained before checking whether
        // the screen reacted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.home_ble_id_turn_on_blutooth).performClick();
        // The turn-on button enables the adapter. The prompt closes only once the STATE_ON
        // broadcast arrives and is processed.
        assertTrue(adapter.isEnabled());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gpsPromptSendsToSettingsAndClosesOnceLocationAndItsPermissionAreOn() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The test starts with GPS off and fine location denied, so the prompt stays up. Tapping
        // turn-on asks for confirmation in a dialog, and confirming sends the user to the location
        // source settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HomeBleGpsOpenedActivity> controller = Robolectric.buildActivity(HomeBleGpsOpenedActivity.class).setup();
        HomeBleGpsOpenedActivity screen = controller.get();

        screen.findViewById(R.id.home_ble_id_turn_on_gps).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // back from the settings with location on but no permission yet: asked for it, still open
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Pausing and resuming stands for coming back from settings, which is when the prompt
        // checks both conditions again.
        controller.pause().resume();
        assertFalse(screen.isFinishing());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller.pause().resume();
        // Only with the provider on and the permission granted does the resume close the prompt.
        assertTrue(screen.isFinishing());
    }
}
