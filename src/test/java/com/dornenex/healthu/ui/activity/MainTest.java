/*
 * Robolectric tests of MainActivity and the screens that lead to it: splash, GPS guide, login, the
 * agreement's decline, first profile and sign-in offers. Static helpers idle the main looper by
 * simulated time, pop started activities, switch the GPS provider and open the main screen. Tests
 * write AppPreferences and DatabaseManager state before open, since the activity reads it when it
 * starts. The backend from startBackend holds the login accounts, records the Wi-Fi sockets and
 * pushes weights.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.curve.CurveFragment;
import com.dornenex.healthu.business.login.google_fit_fitbit.GoogleFitAndFitbitAuthActivity;
import com.dornenex.healthu.business.login.gpsexplain.GuideGpsOpenActivity;
import com.dornenex.healthu.business.login.guide.GuideTipsDialogFragment;
import com.dornenex.healthu.business.login.loginselect.LoginSelectActivity;
import com.dornenex.healthu.business.login.splash.SplashActivity;
import com.dornenex.healthu.business.mine.MineFragment;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.google.gson.JsonObject;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;
import android.widget.EditText;
import android.widget.TextView;
import com.dornenex.healthu.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: how the app gets there, its tabs, the first-run guide and the Wi-Fi push. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    private BackendServer backend;

    /** The app reads the backend's address once, so the stand-in runs before the first screen. */
    @Before
    public void startBackend() throws Exception {
        backend = backend();
    }

    static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs every task due within that time, so
        // delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Sets only the shadow's GPS provider state; the splash and search paths read it.
     */
    static void gps(boolean on) {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Opens the main screen with intent and lets it settle (its 3 s pulse re-posts itself for ever). */
    static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The 500 ms let start-up posts run; the first-run guide dialog already exists after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void laterLaunchWithGpsOnOpensHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the start as a later one; with GPS on, the splash screen goes straight to
        // MainActivity.
        AppPreferences.getInstance().setLauncher(false);
        gps(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = open(next);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_FRAGMENT);
        assertTrue(home.isVisible());
        assertTrue(main.rbHome.isChecked());
        // Page 0 is the home tab.
        assertEquals(0, main.getCurrentPage());
    }

    @Test
    public void gpsGuideCloseLogInAndFirstStartLeadToMain() throws Exception {
        GuideGpsOpenActivity guide = Robolectric.buildActivity(GuideGpsOpenActivity.class).setup().get();
        guide.findViewById(R.id.guide_open_id_close).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        JsonObject account = new JsonObject();
        account.addProperty("uid", "main-u9");
        account.addProperty("email", "zoe@example.com");
        account.addProperty("password", "secret9");
        // Keyed by email, as the login lookup expects; the uid is the one login should store.
        backend.accounts.put("zoe@example.com", account);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_id_email)).setText("zoe@example.com");
        ((EditText) login.findViewById(R.id.login_id_password)).setText("secret9");
        login.findViewById(R.id.login_id_confirm).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the agreement's "use without an account" answer opens the first profile (a new user, in inches) ...
        AppPreferences.getInstance().setLoginStatus(false);
        // Height 168 cm is 168 / 2.54 ≈ 66.1 in, shown as 5'6".
        AppPreferences.getInstance().setHeightKgIn(0);
        LoginSelectActivity choice = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        choice.findViewById(R.id.login_select_id_regist).performClick();
        Intent agreement = shadowOf(choice).getNextStartedActivityForResult().intent;
        // Result code 1 is the agreement's decline, which leads to the profile instead of
        // registration.
        shadowOf(choice).receiveResult(agreement, 1, null);
        Intent profile = nextStarted();
        assertEquals(UserInfoEditActivity.class.getName(), profile.getComponent().getClassName());
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, profile).setup().get();
        assertEquals("5'6\"", editor.tvProfileHeightTo.getText().toString());
        editor.tvProfileName.setText("Zoe");
        // The save is read right after the click, with no looper idle.
        editor.tvProgileSave.performClick();
        assertEquals(168, DatabaseManager.getUserInfo(AppPreferences.getInstance().getUid()).getHeightCm(), 0);
        // ... whose first start goes on through the sign-in offers to the main screen
        Intent offers = nextStarted();
        assertEquals(GoogleFitAndFitbitAuthActivity.class.getName(), offers.getComponent().getClassName());
        GoogleFitAndFitbitAuthActivity auth = Robolectric.buildActivity(GoogleFitAndFitbitAuthActivity.class, offers).setup().get();
        auth.findViewById(R.id.auth_id_next).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchCurveDrawsUserAndMineListsMembers() {
        // Both ids point to the one user saved below, with one record an hour old.
        AppPreferences.getInstance().setUid("main-u1");
        AppPreferences.getInstance().setMainUserId("main-u1");
        UserInfo user = new UserInfo();
        user.setUid("main-u1");
        user.setUserName("Ann");
        user.setCreateTime("1");
        DatabaseManager.saveUserInfo(user);
        BodyFat record = new BodyFat();
        record.setUid("main-u1");
        record.setInfoId("m1");
        record.setTimeStamp(System.currentTimeMillis() - 3_600_000L);
        record.setWeightKg(68.5);
        DatabaseManager.saveBodyFats(Arrays.asList(record));
        MainActivity main = open(new Intent());

        main.rbCurve.performClick();
        // Each tab switch needs looper time for its fragment transaction.
        idle(500);
        assertEquals(1, main.getCurrentPage());
        CurveFragment curve = (CurveFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.CURVE_FRAGMENT);
        assertTrue(curve.isVisible());
        assertFalse(main.homeFragment.isVisible());
        com.dornenex.healthu.business.curve.weight.WeightCurveFragment weights =
                (com.dornenex.healthu.business.curve.weight.WeightCurveFragment) curve.fragments.get(0);
        // The first data set of the weight chart; its last entry must be the saved 68.5 kg record.
        java.util.List<?> entries = ((com.github.mikephil.charting.data.LineDataSet) weights.mChart.getData().getDataSets().get(0)).entries;
        assertEquals(68.5f, ((com.github.mikephil.charting.data.Entry) entries.get(entries.size() - 1)).getY(), 0.01f);

        main.rbPersonal.performClick();
        idle(500);
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MINE_FRAGMENT);
        assertTrue(mine.isVisible());
        assertFalse(curve.isVisible());
        // One member: the single saved user.
        assertEquals(1, mine.mine_id_member_recycleview.getAdapter().getItemCount());

        main.rbHome.performClick();
        idle(500);
        assertTrue(main.homeFragment.isVisible());
        assertEquals(0, main.getCurrentPage());
    }

    @Test
    public void firstRunGuideShowsInOrderAndNotAgain() {
        MainActivity main = open(new Intent());
        // On a first open the option dialog appears under this tag.
        DialogFragment option = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("GuideDialogOption1Fragment");
        assertNotNull(option);
        option.requireView().findViewById(R.id.guide_id_option_1_ok).performClick();
        idle(300);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("GuideDialogOption1Fragment"));
        GuideTipsDialogFragment tips = (GuideTipsDialogFragment) main.getSupportFragmentManager().findFragmentByTag("GuideTipsDialogFragment");
        ViewPager pager = tips.requireView().findViewById(R.id.guide_id_parallax_container);
        // Four pages; setting index 3 shows the last one, whose text is guide_step_4.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        assertEquals(main.getString(R.string.guide_step_4), ((TextView) tips.requireView().findViewById(R.id.guide_id_text_1)).getText().toString());
        tips.requireView().findViewById(R.id.guide_id_close).performClick();
        idle(300);
        // last, the mask over the scale button
        assertNotNull(main.fancy);
        assertNotNull(main.fancy.getParent());
        // Tapping ok detaches the mask from its parent.
        main.fancy.findViewById(R.id.fancy_3_id_ok).performClick();
        assertNull(main.fancy.getParent());

        // Preferences persist within the test, so a second open shows neither the dialog nor the
        // mask.
        MainActivity again = open(new Intent());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("GuideDialogOption1Fragment"));
        assertNull(again.fancy);
    }

    @Test
    public void wifiPushOnFirstLaunchBecomesLatestRecord() throws Exception {
        // Marks this as the first launch.
        MyApplication.launchCount = 1;
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setLoginStatus(true);
        prefs.setUid("wifi-u1");
        prefs.setMainUserId("wifi-u1");
        prefs.setEmail("wifi@example.com");
        // The guide flags are set the same way as in the weight-dialog test below.
        prefs.clearGuideFirstTipsView();
        prefs.setGuideFirstTips(true);
        MainActivity main = open(new Intent());
        // The app has connected once the backend holds a socket under this uid.
        waitFor(() -> backend.sockets.containsKey("wifi-u1"));

        // The push carries 72.5 kg and a second value of 0.03.
        backend.pushWifiWeight("wifi-u1", 72.5, 0.03);
        // the low charge shows its hint; the claimed record is fetched and stored
        waitFor(() -> main.tvScaleElectricHint.getVisibility() == View.VISIBLE);
        // Up to 300 rounds of 10 ms real sleep plus 100 ms of looper time, about 3 s of real
        // waiting, for the background fetch and store to finish.
        for (int i = 0; i < 300 && DatabaseManager.getLatestBodyFat("wifi-u1") == null; i++) {
            Thread.sleep(10);
            idle(100);
        }
        assertEquals(72.5, DatabaseManager.getLatestBodyFat("wifi-u1").getWeightKg(), 0.001);
        // The home tab's weight is checked only after this focus call and the idle that follows.
        main.onWindowFocusChanged(true);
        idle(500);
        assertEquals("72.5", main.homeFragment.tvWeightKg.getText().toString());
    }

    /** "Measure on the scale" from the typed-weight dialog starts one search, not two. */
    @Test
    public void weightDialogMeasureChoiceStartsOneSearch() {
        Application app = RuntimeEnvironment.getApplication();
        gps(true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        AppPreferences.getInstance().clearGuideFirstTipsView();
        AppPreferences.getInstance().setGuideFirstTips(true);
        MainActivity main = open(new Intent());
        // Drains the queue so that only starts caused by the result below are counted.
        while (nextStarted() != null) {
            // screens the start itself opened
        }
        // Request 1101 with RESULT_FIRST_USER stands for the scale choice from the dialog.
        main.onActivityResult(1101, android.app.Activity.RESULT_FIRST_USER, null);
        int searches = 0;
        Intent started;
        while ((started = nextStarted()) != null) {
            // Starts without a component, such as implicit intents, are skipped.
            if (started.getComponent() != null && started.getComponent().getClassName().endsWith("ScaleNewDataActivity")) {
                searches++;
            }
        }
        assertEquals(1, searches);
    }
}
