/*
 * Tests baby mode through its screens against the running app's database, preferences and event
 * bus. The helpers write babies as UserInfo rows and weighings as BodyFat rows straight through
 * DatabaseManager, and storeMia also makes one baby current in AppPreferences. Each test builds
 * BabyMainActivity, follows every intent it starts into an activity built from that intent, hands
 * results back with receiveResult, and checks the texts shown. The sync test also uses the backend
 * server, and the scale test uses SimulatedScale together with ScaleTestBase's app, idle,
 * connectWork and bind.
 */
package com.dornenex.healthu.baby;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.hold.BabyHoldActivity;
import com.dornenex.healthu.baby.info.BabyInfoActivity;
import com.dornenex.healthu.baby.trend.BabyTrendActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.service.SQLite4Service;
import com.dornenex.healthu.ui.activity.FamilyActivity_3;
import com.dravanex.scale.ScaleTestBase;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.google.gson.JsonObject;
import com.ixrivio.constant.ResultCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import host.SimulatedScale;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Baby mode, opened as the home tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class BabyTest extends ScaleTestBase {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;

    /**
     * Every baby gets age 1, height 70 cm and target 9 kg; the target shows on the home screen as
     * "Target weight: 9.0kg", and the 70 cm height enters the BMI of a hold weighing.
     */
    private static void baby(String uid, String name) {
        UserInfo info = new UserInfo();
        info.setUid(uid);
        info.setUserName(name);
        info.setAge(1);
        info.setHeightCm(70);
        info.setTargetWeightKg(9);
        DatabaseManager.saveUserInfo(info);
    }

    /**
     * The long positional constructor takes uid before infoId, the reverse of this helper's order;
     * only record id, uid, weight, time and BMI differ between calls, and every other number stays
     * fixed.
     */
    private static void record(String infoId, String uid, long time, double kg, double bmi) {
        DatabaseManager.saveBodyFat(new BodyFat(null, uid, infoId, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, kg,
                0, 70, 1, 0, 0, time, "", "", bmi, 0, 0, 0, 0, 0));
    }

    /** Mia (b1) is the current baby, weighed two days ago (7.9 kg) and yesterday (8.4 kg). */
    private static void storeMia() {
        // setUidBaby makes b1 the baby the home screen loads.
        baby("b1", "Mia");
        AppPreferences.getInstance().setUidBaby("b1");
        long now = System.currentTimeMillis();
        // Times count back from now, so m2 is the latest weighing; its 8.4 kg minus m1's 7.9 kg
        // gives the 0.5 kg change shown.
        record("m1", "b1", now - 2 * DAY, 7.9, 16.1);
        record("m2", "b1", now - DAY, 8.4, 17.1);
    }

    /**
     * Casts to TextView, so an id of any other view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withNoBabyTheInfoScreenAddsOne() {
        // With no baby stored, creating the home screen already starts the add form for a result.
        BabyMainActivity main = Robolectric.buildActivity(BabyMainActivity.class).setup().get();
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BabyInfoActivity.class.getName(), add.intent.getComponent().getClassName());
        // Request code 3 is the one the home screen's result handling answers; receiveResult below
        // finds it again by matching the same intent.
        assertEquals(3, add.requestCode);

        BabyInfoActivity info = Robolectric.buildActivity(BabyInfoActivity.class, add.intent).setup().get();
        ((EditText) info.findViewById(R.id.baby_info_name)).setText("Mia");
        ((EditText) info.findViewById(R.id.baby_info_age)).setText("1");
        ((EditText) info.findViewById(R.id.baby_info_height)).setText("70");
        // Save stores the baby and makes it current, which is why the saved row is looked up
        // through getUidBaby.
        info.findViewById(R.id.baby_info_save).performClick();
        // RESULT_OK tells the home screen a baby now exists.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        UserInfo saved = DatabaseManager.getUserInfo(AppPreferences.getInstance().getUidBaby());
        assertEquals("Mia", saved.getUserName());
        assertEquals(70, saved.getHeightCm(), 0.001);

        // leaving the add form without a baby closes baby mode
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        // A cancelled add leaves no baby, so the home screen finishes.
        assertTrue(main.isFinishing());
    }

    @Test
    public void showsTheLatestWeighingAndReloadsOnTheBus() {
        // With storeMia's data, 8.4 kg splits into "8" and ".4", BMI 17.1 is rated healthy and the
        // change is 8.4 − 7.9 = 0.5 kg.
        storeMia();
        BabyMainActivity main = Robolectric.buildActivity(BabyMainActivity.class).setup().get();
        assertEquals("Mia", text(main, R.id.baby_main_id_name));
        assertEquals("Target weight: 9.0kg", text(main, R.id.baby_main_id_current));
        assertEquals("8", text(main, R.id.baby_main_id_value_int));
        assertEquals(".4", text(main, R.id.baby_main_id_value_float));
        assertEquals("KG", text(main, R.id.baby_main_id_unit));
        assertEquals("BMI 17.1", text(main, R.id.baby_main_id_bmi));
        assertEquals(main.getString(R.string.health), text(main, R.id.baby_main_id_bmi_style));
        assertEquals("Change since last: 0.5kg", text(main, R.id.baby_main_id_compare));

        // m3 is newer than m2, so it becomes the latest: 9.6 kg shows as "9" and ".6", BMI 19.6 is
        // rated overweight, and the change is 9.6 − 8.4 = 1.2 kg.
        record("m3", "b1", System.currentTimeMillis(), 9.6, 19.6);
        // The assertions follow without idling the looper, so the reload must happen while post
        // runs.
        EventBusManager.getInstance().post("FLAG_UPDATE_BABY_FAT");
        assertEquals("9", text(main, R.id.baby_main_id_value_int));
        assertEquals(".6", text(main, R.id.baby_main_id_value_float));
        assertEquals(main.getString(R.string.overWeight), text(main, R.id.baby_main_id_bmi_style));
        assertEquals("Change since last: 1.2kg", text(main, R.id.baby_main_id_compare));
    }

    @Test
    public void trendListsTheWeighingsAndSwitchingSyncsTheOtherBaby() throws Exception {
        // The backend is started first so the sync later in this test has a server to call.
        backend();
        storeMia();
        baby("b2", "Leo");
        BabyMainActivity main = Robolectric.buildActivity(BabyMainActivity.class).setup().get();

        main.findViewById(R.id.baby_main_id_trend).performClick();
        Intent trendIntent = shadowOf(main).getNextStartedActivity();
        BabyTrendActivity trend = Robolectric.buildActivity(BabyTrendActivity.class, trendIntent).setup().get();
        ListView list = trend.findViewById(R.id.baby_trend_list);
        // Mia's two weighings give two rows, and row 0 holds the newer one, 8.4 kg.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().contains("8.4kg"));

        idle(100);
        main.findViewById(R.id.baby_main_id_switch_baby_account).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // 0xf00 is 3840, the request code the home screen uses when it asks for another baby.
        assertEquals(0xf00, pick.requestCode);
        FamilyActivity_3 family = Robolectric.buildActivity(FamilyActivity_3.class, pick.intent).setup().get();
        ListView members = family.findViewById(R.id.family_list);
        // The test does not fix the family list's order, so Leo's row is looked up in the
        // activity's users; with two babies it is 0 or 1.
        int leo = family.users.get(0).getUid().equals("b2") ? 0 : 1;
        // A null view is allowed here; position and id are both Leo's index.
        members.performItemClick(null, leo, leo);
        assertEquals(Activity.RESULT_OK, shadowOf(family).getResultCode());
        assertEquals("b2", AppPreferences.getInstance().getUidBaby());

        // Leo's weighing is on the backend only: the switch starts the sync, which brings it in
        JsonObject remote = new JsonObject();
        remote.addProperty("infoId", "r1");
        remote.addProperty("uid", "b2");
        remote.addProperty("weightKg", 10.2);
        // The timestamp is sent as a string of epoch milliseconds taken now.
        remote.addProperty("timeStamp", "" + System.currentTimeMillis());
        backend().bodyFats.add(remote);
        // Set before the result is delivered, so the sync it starts runs with the app logged in.
        AppPreferences.getInstance().setLoginStatus(true);
        // Drains the services queued so far, so the next read returns the one the result starts.
        while (shadowOf(main).getNextStartedService() != null) {
            // services the app's start began
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, null);
        Intent sync = shadowOf(main).getNextStartedService();
        assertEquals(SQLite4Service.class.getName(), sync.getComponent().getClassName());
        // Robolectric does not run started services by itself; building the service and calling
        // startCommand (flags 0, start id 1) runs the sync here.
        Robolectric.buildService(SQLite4Service.class, sync).create().startCommand(0, 1);
        // waitFor idles the main looper every 10 ms for up to 3000 rounds, until Leo's 10.2 kg
        // reaches the screen as "10".
        waitFor(() -> "10".equals(text(main, R.id.baby_main_id_value_int)));
        assertEquals("Leo", text(main, R.id.baby_main_id_name));
    }

    @Test
    public void holdWeighsTheBabyAsTheDifferenceOfTwoWeighings() {
        storeMia();
        String mac = "AA:BB:CC:DD:EE:11";
        // The stored device's MAC matches the simulated scale made below; without a stored device
        // the scale button has no scale to use.
        DatabaseManager.saveDevice(new DeviceInfo(null, mac, "QN-Scale", "0", "", "", "", "", "", 0));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS off first, so the first tap stops at the location check.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        BabyMainActivity main = Robolectric.buildActivity(BabyMainActivity.class).setup().get();

        // location off: the dialog that leads to its settings
        main.findViewById(R.id.baby_main_id_scale).performClick();
        assertTrue(main.commonDialog.isShowing());
        // The dialog is dismissed so the next tap is not blocked behind it.
        main.dismissDialog();
        // Bluetooth off: the request to turn it on
        idle(100);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With location on but Bluetooth off, the second tap stops at the request to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.findViewById(R.id.baby_main_id_scale).performClick();
        ShadowActivity.IntentForResult enable = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // both on: the weighing screen
        idle(100);
        SimulatedScale scale = new SimulatedScale(app, mac, SimulatedScale.Kind.QN);
        main.findViewById(R.id.baby_main_id_scale).performClick();
        Intent holdIntent = shadowOf(main).getNextStartedActivity();
        // The hold screen opens with the SDK's init error as its hint.
        BabyHoldActivity hold = Robolectric.buildActivity(BabyHoldActivity.class, holdIntent).setup().get();
        // the SDK's licence check refuses the app's placeholder licence
        assertEquals(ResultCode.ERROR_NOT_INIT_SDK.getMessage(), text(hold, R.id.baby_hold_hint));

        // past the check, as the scale tests begin
        Robolectric.buildService(ScaleBleService.class).create().get()
                .onHandleWork(connectWork("ACTION_SCALE_BLE_START_CONNECT", mac, 100, bind(mac, hold.dataListener)));
        // idle(1000) gives the connection time to finish before the first reading.
        idle(1000);
        // The first stable weighing, 60.0 kg, is the adult alone; the hint then asks for the baby.
        scale.weigh(60.0, 500);
        idle(100);
        assertEquals(hold.getString(R.string.baby_hold_step_baby), text(hold, R.id.baby_hold_hint));
        // Adult with baby weighs 68.2 kg, so the baby is 68.2 − 60.0 = 8.2 kg.
        scale.weigh(68.2, 500);
        idle(100);
        assertTrue(hold.isFinishing());
        BodyFat latest = DatabaseManager.getLatestBodyFat("b1");
        // 8.2 kg at b1's 70 cm gives 8.2 / 0.7² ≈ 16.73, stored as 16.7.
        assertEquals(8.2, latest.getWeightKg(), 0.001);
        assertEquals(16.7, latest.getBmi(), 0.001);
        // the bus told the home screen
        assertEquals(".2", text(main, R.id.baby_main_id_value_float));
    }
}
