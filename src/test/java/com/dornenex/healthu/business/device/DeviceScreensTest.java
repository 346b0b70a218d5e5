/*
 * Drives the scale binding screen, the bound-device list and the scale-type choice against a
 * simulated scale and an in-process backend. Each test starts with earlier screens finished and
 * the licence check passed. It opens a screen with Robolectric, advances the main looper by set
 * times to reach timers and posted work, and checks which activity each screen starts next. The
 * binding tests share openBind and stepOn: the search starts after 2 s, then the scale advertises,
 * its queued connection runs and it reports a weight. The tests read and write the backend's
 * collections under its lock and use waitFor for results that arrive later.
 */
package com.dornenex.healthu.business.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.device.bledetection.BleDetectionPreviewActivity;
import com.dornenex.healthu.business.wifi.WifiBindStartActivity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import host.BackendServer;
import host.SimulatedScale;
import unnamed.ActivityStack;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.FacadeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device screens on the simulated scale, behind the SDK's licence check: binding a new scale,
 * the list of bound scales and unbinding, and the choice of scale type.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends FacadeTestBase {
    /**
     * Address of the simulated scale, against which the bound device records are checked.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:41";
    private SimulatedScale scale;

    @Before
    public void scaleInRange() {
        // screens of earlier tests are never destroyed
        ActivityStack.getInstance().finishAll();
        // Without this the SDK builds no device from what the scan hears, so no scale would ever
        // be found.
        behindLicenceCheck();
        // A fresh scale for each test, in range but silent until it advertises.
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
    }

    private static BindNewDeviceActivity openBind() {
        // BIND_SCALE asks the screen to bind the scale it finds.
        Intent intent = new Intent().putExtra("BIND_SCALE", true);
        BindNewDeviceActivity bind = Robolectric.buildActivity(BindNewDeviceActivity.class, intent).setup().get();
        // the search begins 2 s after the screen
        idle(2100);
        return bind;
    }

    private void stepOn() {
        // The scale advertises, the app's queued connection is run, then a 72.5 kg reading
        // arrives; the 100 ms idles let the callbacks each step posts run.
        scale.advertise();
        idle(100);
        runQueuedConnect(MAC);
        scale.weigh(72.5, 500);
        idle(100);
    }

    /**
     * Makes ann a user the backend knows and the logged-in main user on the phone, so a newly
     * bound scale is uploaded for her.
     */
    private static void logIn(BackendServer backend) {
        JsonObject ann = new JsonObject();
        ann.addProperty("uid", "ann");
        // The app's network calls use the same backend, so the test touches its collections under
        // its lock.
        synchronized (backend) {
            backend.users.put("ann", ann);
        }
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setUid("ann");
        prefs.setMainUserId("ann");
        prefs.setLoginStatus(true);
    }

    private static void tap(int id) {
        // Clicks a view in the dialog shown last and runs what the click posted.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstReadingOfANewScaleBindsIt() {
        BindNewDeviceActivity bind = openBind();
        stepOn();
        List<DeviceInfo> devices = DatabaseManager.getAllDevices();
        assertEquals(1, devices.size());
        assertEquals(MAC, devices.get(0).getAddress());
        // Flag 0 when no one is logged in; the logged-in test below gets 1 after the upload.
        assertEquals(0, devices.get(0).getFlag());
        // A new binding moves on to the device list and finishes the bind screen.
        DeviceListActivity list = next(bind, DeviceListActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals(1, list.adapter.getData().size());
    }

    @Test
    public void loggedInTheBoundScaleIsUploaded() throws Exception {
        BackendServer backend = backend();
        logIn(backend);
        BindNewDeviceActivity bind = openBind();
        stepOn();
        // Here the device is saved later rather than at once, so the test waits for it before
        // reading the flag.
        waitFor(() -> !DatabaseManager.getAllDevices().isEmpty());
        assertEquals(1, DatabaseManager.getAllDevices().get(0).getFlag());
        synchronized (backend) {
            assertTrue(backend.devices.stream().anyMatch(d -> MAC.equals(d.get("address").getAsString())
                    && "ann".equals(d.get("uid").getAsString())));
        }
        next(bind, DeviceListActivity.class);
    }

    @Test
    public void boundScaleIsNotBoundAgain() {
        // MAC is bound locally before the search begins.
        DatabaseManager.saveDevice(new DeviceInfo(null, MAC, "QN-Scale", "CF", "", "", "", "", "", 0));
        BindNewDeviceActivity bind = openBind();
        stepOn();
        assertEquals(1, DatabaseManager.getAllDevices().size());
        // A scale already bound adds no record and keeps the bind screen open.
        assertFalse(bind.isFinishing());
    }

    @Test
    public void searchGoesOnWhenTheScreenComesBack() {
        ActivityController<BindNewDeviceActivity> screen = Robolectric.buildActivity(BindNewDeviceActivity.class,
                new Intent().putExtra("BIND_SCALE", true)).setup();
        idle(2100);
        // Leaving the screen and coming back must not stop the search: scanning is still true, and
        // a scale found afterwards binds.
        screen.pause().stop().restart().resume();
        assertTrue(screen.get().ppScale.scanning);
        stepOn();
        assertEquals(1, DatabaseManager.getAllDevices().size());
    }

    @Test
    public void noScaleInRangeEndsInTheTimeoutDialog() {
        BindNewDeviceActivity bind = openBind();
        assertFalse(bind.commonDialog.isShowing());
        // 58 s after openBind, which is 60.1 s after the screen started, the countdown reads 0s
        // and the dialog shows.
        idle(58000);
        assertEquals("0s", bind.customCountDownView.getText().toString());
        assertTrue(bind.commonDialog.isShowing());
        // retry: the countdown starts again and the search finds the scale that comes now
        tap(R.id.dialog_common_cancel);
        assertTrue(bind.ppScale.scanning);
        stepOn();
        // The scale found after the retry binds and leads to the list as usual.
        next(bind, DeviceListActivity.class);
    }

    @Test
    public void timeoutDialogLeadsToBleDiagnosis() {
        BindNewDeviceActivity bind = openBind();
        // 59 s is past the point where the previous test sees the dialog.
        idle(59000);
        // Confirm in the timeout dialog opens the BLE diagnosis and closes the bind screen.
        tap(R.id.dialog_common_confirm);
        next(bind, BleDetectionPreviewActivity.class);
        assertTrue(bind.isFinishing());
    }

    /**
     * Rows get view holders only once the RecyclerView is measured and laid out, so after the
     * looper runs it is given a fixed 1080 x 3000 pixel size.
     */
    private static void layOut(DeviceListActivity list) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.rcvBinding;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);
    }

    @Test
    public void deviceListUnbindsLocallyAndOnTheBackend() throws Exception {
        BackendServer backend = backend();
        logIn(backend);
        String other = "AA:BB:CC:DD:EE:42";
        // Both scales are bound locally with flag 1 and owner ann, and the backend holds both
        // under ann.
        for (String mac : new String[]{MAC, other}) {
            DatabaseManager.saveDevice(new DeviceInfo(null, mac, "QN-Scale", "CF", "", "", "", "ann", "", 1));
            JsonObject device = new JsonObject();
            device.addProperty("uid", "ann");
            device.addProperty("address", mac);
            synchronized (backend) {
                backend.devices.add(device);
            }
        }
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        layOut(list);
        assertEquals(2, list.rcvBinding.getAdapter().getItemCount());
        // With devices present the empty layout is hidden.
        assertEquals(View.GONE, list.history_id_empty_layout.getVisibility());

        // Unbind on the first row, then confirm in the dialog: the local record goes at once and
        // the backend entry goes later.
        list.rcvBinding.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bind_device_id_unbind).performClick();
        tap(R.id.dialog_common_confirm);
        List<DeviceInfo> left = DatabaseManager.getAllDevices();
        assertEquals(1, left.size());
        assertEquals(other, left.get(0).getAddress());
        waitFor(() -> {
            synchronized (backend) {
                return backend.devices.stream().noneMatch(d -> MAC.equals(d.get("address").getAsString()));
            }
        });
        // Runs posted updates and lays the list out again before counting its rows.
        layOut(list);
        assertEquals(1, list.rcvBinding.getAdapter().getItemCount());
    }

    @Test
    public void addButtonTurnsBluetoothOnThenBinds() {
        // Bluetooth is off and no device is bound, so the list shows its empty layout.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        assertEquals(View.VISIBLE, list.history_id_empty_layout.getVisibility());
        // With Bluetooth off, the add button first asks the system to enable it instead of opening
        // the bind screen.
        list.iv_title_share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult enable = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // the user allowed it: the add goes on into binding
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // An OK result with no data lets the add carry on.
        shadowOf(list).receiveResult(enable.intent, Activity.RESULT_OK, null);
        // ButterKnife takes the next tap once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        Intent bind = shadowOf(list).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("BIND_SCALE", false));
    }

    /**
     * Opens the type screen, taps a card, which reveals Next, and presses Next.
     */
    private static SelDeviceTypeActivity pick(Intent intent, int card) {
        SelDeviceTypeActivity sel = Robolectric.buildActivity(SelDeviceTypeActivity.class, intent).setup().get();
        sel.findViewById(card).performClick();
        assertEquals(View.VISIBLE, sel.tvNext.getVisibility());
        sel.tvNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sel;
    }

    /**
     * Reports an active Wi-Fi network whose state is CONNECTED or DISCONNECTED as asked; the
     * detailed state passed is CONNECTED either way.
     */
    private void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void bluetoothScaleLeadsToBinding() {
        // FLAG_BIND_NEW_DEVICE sends a Bluetooth scale straight to binding and closes the type
        // screen.
        SelDeviceTypeActivity sel = pick(new Intent().putExtra("FLAG_BIND_NEW_DEVICE", true), R.id.cvBleScale);
        Intent bind = shadowOf(sel).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("BIND_SCALE", false));
        assertTrue(sel.isFinishing());

        // on the first launch, the main screen binds instead
        sel = pick(new Intent().putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1), R.id.cvBleScale);
        Intent main = shadowOf(sel).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0));
    }

    @Test
    public void wifiScaleAsksToLogInThenForWifiThenStartsTheSetUp() throws Exception {
        BackendServer backend = backend();
        // An account the login screen can sign in to with these credentials.
        JsonObject account = new JsonObject();
        account.addProperty("uid", "bob");
        account.addProperty("email", "bob@example.com");
        account.addProperty("password", "secret1");
        synchronized (backend) {
            backend.accounts.put("bob@example.com", account);
        }
        // No Wi-Fi, and no one is logged in yet.
        wifi(false);
        SelDeviceTypeActivity sel = pick(new Intent(), R.id.cvWifiScale);
        // Confirms the dialog that the Wi-Fi scale raises when no one is logged in.
        tap(R.id.dialog_common_confirm);
        ShadowActivity.IntentForResult toLogin = shadowOf(sel).getNextStartedActivityForResult();
        assertEquals(1, toLogin.requestCode);
        // Request code 1 and FLAG_WIFI_SCALE_TYPE_LOGIN mark this as a login made for the Wi-Fi
        // scale.
        assertTrue(toLogin.intent.getBooleanExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", false));
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup();
        ((EditText) login.get().findViewById(R.id.login_id_email)).setText("bob@example.com");
        ((EditText) login.get().findViewById(R.id.login_id_password)).setText("secret1");
        login.get().findViewById(R.id.login_id_confirm).performClick();
        // Login finishes only after the backend answers, so the test waits for the screen to
        // close.
        waitFor(login.get()::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        // Hands the login's OK back to the type screen, which goes on to check the Wi-Fi.
        shadowOf(sel).receiveResult(toLogin.intent, Activity.RESULT_OK, null);

        // logged in, but the phone is on no Wi-Fi: its settings
        tap(R.id.dialog_common_confirm);
        ShadowActivity.IntentForResult toSettings = shadowOf(sel).getNextStartedActivityForResult();
        // The type screen opens the Wi-Fi settings with request code 8161.
        assertEquals(8161, toSettings.requestCode);
        assertEquals("android.settings.WIFI_SETTINGS", toSettings.intent.getAction());
        wifi(true);
        // Back from settings with Wi-Fi now connected, the Wi-Fi set-up screen starts.
        shadowOf(sel).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        assertEquals(WifiBindStartActivity.class.getName(), shadowOf(sel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiBluetoothScaleLoggedInOnWifiLeadsToBinding() throws Exception {
        // With a user logged in and Wi-Fi connected, no dialog comes between the pick and the
        // binding.
        logIn(backend());
        wifi(true);
        SelDeviceTypeActivity sel = pick(new Intent(), R.id.cvWifiScaleBluetooth);
        Intent bind = shadowOf(sel).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("BIND_SCALE", false));
    }
}
