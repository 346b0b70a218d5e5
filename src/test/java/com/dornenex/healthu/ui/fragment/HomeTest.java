/*
 * Robolectric tests drive the main screen's Home tab against local data and a backend the tests
 * fill. Each test seeds a user and body-fat records through the app's preferences and database,
 * opens MainActivity, then reads the fragment's views or the next started activity. The static
 * helpers record, user and openMain set up that state in this order, because the screen reads it
 * when it is built and the looper is idled. Taps go through click, which idles the main looper
 * around each one. getNextStartedActivity takes each started intent off Robolectric's queue, so
 * every assertion checks the tap just made.
 */
package com.dornenex.healthu.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.business.home.setGoal.HomeSetGoalActivity;
import com.dornenex.healthu.business.mine.MineFragment;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.PkListDataActivity;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.OrderGroupManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /**
     * The one user id used for both the current and the main user and for every record, so the
     * Home screen finds the records under the user it shows.
     */
    static final String UID = "home-u1";

    /**
     * Saves one body-fat record for UID with the given weight, fat and BMI. Height 170, age 30 and
     * sex 1 are fixed, so only the passed values differ between records.
     */
    static void record(String id, long time, double kg, double fat, double bmi) {
        BodyFat record = new BodyFat();
        record.setUid(UID);
        record.setInfoId(id);
        record.setTimeStamp(time);
        record.setWeightKg(kg);
        record.setFat(fat);
        record.setBmi(bmi);
        record.setHeight(170);
        record.setAge(30);
        record.setSex(1);
        // Saved as a one-element list; a test that calls this twice has two records when the
        // screen opens.
        DatabaseManager.saveBodyFats(Arrays.asList(record));
    }

    /** The app reads the backend's address once, so the stand-in runs before the first screen. */
    @Before
    public void startBackend() throws Exception {
        backend();
    }

    /**
     * Makes UID both the current and the main user and stores a matching profile named Ann (sex 1,
     * age 30, 170 cm), which the Home header reads for its name.
     */
    static void user() {
        AppPreferences.getInstance().setUid(UID);
        AppPreferences.getInstance().setMainUserId(UID);
        UserInfo user = new UserInfo();
        user.setUid(UID);
        user.setUserName("Ann");
        user.setSex(1);
        user.setAge(30);
        user.setHeightCm(170);
        DatabaseManager.saveUserInfo(user);
        // the first-run guide has been seen
        AppPreferences.getInstance().clearGuideFirstTipsView();
        AppPreferences.getInstance().setGuideFirstTips(true);
    }

    static MainActivity openMain() {
        // setup() takes the activity through create, start and resume. The 500 ms idle then runs
        // the work the screen posts to the main looper, so its views hold data before the test
        // reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void showsLatestRecordWithItemsAndChange() {
        user();
        // Record b is both later (by 100,000,000 ms) and saved last, so it is the one shown. The
        // changes are its values minus record a's: 71.0 − 70.4 = +0.6 kg, 24.6 − 24.4 = +0.2 BMI
        // and 21.5 − 20.0 = +1.5 fat.
        record("a", 1_700_000_000_000L, 70.4, 20.0, 24.4);
        record("b", 1_700_100_000_000L, 71.0, 21.5, 24.6);
        MainActivity main = openMain();
        HomeFragment home = main.homeFragment;

        assertEquals("Ann", home.tvName.getText().toString());
        assertEquals("71.0", home.tvWeightKg.getText().toString());
        assertEquals("+0.6", home.home_center_id_difference_weight_num.getText().toString());
        assertEquals("+0.2", home.home_center_id_difference_bmi_num.getText().toString());
        assertEquals("+1.5", home.home_center_id_difference_bodyfat_num.getText().toString());
        // unset targets show the defaults
        assertEquals("55.0", home.home_head_id_targetWeight_content.getText().toString());
        assertEquals("15.0", home.home_head_id_goal_body_fat_content.getText().toString());
        // Only a lower bound of three rows is checked, not an exact count.
        assertTrue(home.rcvHome.getAdapter().getItemCount() >= 3);
        // the drink and other-tiles cards sit below the items
        assertNotNull(find(home.getView(), com.dornenex.healthu.business.home.view.HomePagerDrinkView.class));
        // These checks need only that find returns a view of each class from the fragment's view
        // tree.
        assertNotNull(find(home.getView(), com.dornenex.healthu.business.home.view.HomePagerOtherView.class));
    }

    @Test
    public void noLocalDataLoggedInComesFromBackend() throws Exception {
        // No record is saved locally here; the only body-fat data is on the backend, so a weight
        // of 64.2 on screen can only have come from it.
        BackendServer backend = backend();
        user();
        // Marks the user as logged in; the account below is keyed by the same UID that user()
        // wrote to the preferences.
        AppPreferences.getInstance().setLoginStatus(true);
        JsonObject account = new JsonObject();
        account.addProperty("uid", UID);
        account.addProperty("userName", "Ann");
        account.addProperty("sex", 1);
        account.addProperty("age", 30);
        account.addProperty("heightCm", 170);
        backend.users.put(UID, account);
        JsonObject record = new JsonObject();
        record.addProperty("infoId", "srv-1");
        record.addProperty("uid", UID);
        record.addProperty("weightKg", 64.2);
        record.addProperty("timeStamp", "1700000000000");
        backend.bodyFats.add(record);

        MainActivity main = openMain();
        // The weight is polled with waitFor rather than asserted at once, so the test does not
        // rely on openMain's 500 ms idle alone for the backend's reply.
        waitFor(() -> "64.2".equals(main.homeFragment.tvWeightKg.getText().toString()));
        assertEquals("Ann", main.homeFragment.tvName.getText().toString());
    }

    @Test
    public void tapsOpenTheirScreens() {
        user();
        // A single record, yet the detail screen below still receives at least three entries in
        // its body_fat_detail list.
        record("a", 1_700_000_000_000L, 70.4, 20.0, 24.4);
        MainActivity main = openMain();
        HomeFragment home = main.homeFragment;
        Application app = RuntimeEnvironment.getApplication();

        click(main, home.getView().findViewById(com.dornenex.healthu.R.id.home_id_target));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // activity started by the tap just before it.
        Intent goal = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeSetGoalActivity.class.getName(), goal.getComponent().getClassName());

        click(main, home.home_id_scale_anim_bg);
        assertEquals(HistoryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The RecyclerView has no size until it is measured and laid out here at 1080 by 2000;
        // without that, getChildAt(1) would find no child to click.
        home.rcvHome.measure(0, 0);
        home.rcvHome.layout(0, 0, 1080, 2000);
        click(main, home.rcvHome.getChildAt(1));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(BodyFatDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getParcelableArrayListExtra("body_fat_detail").size() >= 3);

        // the manual weight from the "more" menu
        home.getView().findViewById(com.dornenex.healthu.R.id.mMoreLL).performClick();
        // Runs what the menu tap posted before homeMenuPopWindow's content view is searched for
        // the manual item.
        shadowOf(Looper.getMainLooper()).idle();
        home.homeMenuPopWindow.getContentView().findViewById(com.dornenex.healthu.R.id.home_menu_id_manual).performClick();
        Intent manual = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeSetGoalActivity.class.getName(), manual.getComponent().getClassName());
        // The manual-entry path opens the same goal screen and is told apart only by the Manual
        // extra being true.
        assertTrue(manual.getBooleanExtra("Manual", false));

        // devices: with location, Bluetooth and its permission on and no scale bound, binding opens
        android.location.LocationManager location = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The location provider, Bluetooth and fine-location permission are all switched on before
        // the menu is reopened, so the device item leads to the bind screen.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        home.getView().findViewById(com.dornenex.healthu.R.id.mMoreLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.homeMenuPopWindow.getContentView().findViewById(com.dornenex.healthu.R.id.home_menu_id_device).performClick();
        assertEquals(com.dornenex.healthu.business.device.BindNewDeviceActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The personal tab switches MainActivity to the Mine fragment, which getCurrentPage
        // reports as page 2.
        click(main, home.mPersonalRB);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MINE_FRAGMENT);
        assertTrue(mine.isVisible());
        assertEquals(2, main.getCurrentPage());
    }

    /** The More card: the HEALTH group's tiles in their order, each opening its screen. */
    @Test
    public void moreCardTilesOpenTheirScreens() {
        user();
        record("a", 1_700_000_000_000L, 70.4, 20.0, 24.4);
        MainActivity main = openMain();
        Application app = RuntimeEnvironment.getApplication();
        android.widget.LinearLayout tiles = main.homeFragment.home_id_other_view.healthLayout;
        // The HEALTH group yields three tiles here: index 0 opens the data comparison, 1 the baby
        // screen and 2 the boundary screen.
        assertEquals(3, tiles.getChildCount());
        // data comparison (16) needs two records
        click(main, tiles.getChildAt(0));
        // With one record the comparison tile shows the go_to_weighing toast and starts nothing.
        // Saving record b after the screen has opened is enough for the next tap to open the
        // comparison.
        assertEquals(app.getString(com.dornenex.healthu.R.string.go_to_weighing), ShadowToast.getTextOfLatestToast());
        record("b", 1_700_100_000_000L, 71.0, 21.5, 24.6);
        click(main, tiles.getChildAt(0));
        assertEquals(PkListDataActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(main, tiles.getChildAt(1));
        assertEquals(BabyMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(main, tiles.getChildAt(2));
        assertEquals(BoundaryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // a tile hidden in the order editor is not shown
        OrderGroupManager.removeItemFromGroup(OrderGroup.HEALTH, new OrderItemVo(OrderGroup.HEALTH, 19));
        // onResume is called directly so the fragment rebuilds its tiles from the changed order.
        main.homeFragment.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // One tile fewer: the boundary tile moves from index 2 to index 1, which the next tap
        // checks.
        assertEquals(2, tiles.getChildCount());
        click(main, tiles.getChildAt(1));
        assertEquals(BoundaryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** ButterKnife's listeners take a click once the main looper has run. */
    static void click(MainActivity main, android.view.View view) {
        // Idling before the tap lets the listeners be bound, and idling after it runs what the tap
        // posts, such as starting an activity or showing a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
