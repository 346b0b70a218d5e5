package com.dornenex.healthu.business.device;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.business.device.bledetection.BleDetectionPreviewActivity;
import com.dornenex.healthu.entity.DeviceInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
    private static final String MAC = "AA:BB:CC:DD:EE:41";
    private SimulatedScale scale;

    @Before
    public void scaleInRange() {
        // screens of earlier tests are never destroyed
        ActivityStack.getInstance().finishAll();
        behindLicenceCheck();
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
    }

    private static BindNewDeviceActivity openBind() {
        Intent intent = new Intent().putExtra("BIND_SCALE", true);
        BindNewDeviceActivity bind = Robolectric.buildActivity(BindNewDeviceActivity.class, intent).setup().get();
        // the search begins 2 s after the screen
        idle(2100);
        return bind;
    }

    private void stepOn() {
        scale.advertise();
        idle(100);
        runQueuedConnect(MAC);
        scale.weigh(72.5, 500);
        idle(100);
    }

    private static void logIn(BackendServer backend) {
        JsonObject ann = new JsonObject();
        ann.addProperty("uid", "ann");
        synchronized (backend) {
            backend.users.put("ann", ann);
        }
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setUid("ann");
        prefs.setMainUserId("ann");
        prefs.setLoginStatus(true);
    }

    private static void tap(int id) {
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
        assertEquals(0, devices.get(0).getFlag());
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
        DatabaseManager.saveDevice(new DeviceInfo(null, MAC, "QN-Scale", "CF", "", "", "", "", "", 0));
        BindNewDeviceActivity bind = openBind();
        stepOn();
        assertEquals(1, DatabaseManager.getAllDevices().size());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void noScaleInRangeEndsInTheTimeoutDialog() {
        BindNewDeviceActivity bind = openBind();
        assertFalse(bind.commonDialog.isShowing());
        idle(58000);
        assertEquals("0s", bind.customCountDownView.getText().toString());
        assertTrue(bind.commonDialog.isShowing());
        // retry: the countdown starts again and the search finds the scale that comes now
        tap(R.id.dialog_common_cancel);
        assertTrue(bind.ppScale.scanning);
        stepOn();
        next(bind, DeviceListActivity.class);
    }

    @Test
    public void timeoutDialogLeadsToBleDiagnosis() {
        BindNewDeviceActivity bind = openBind();
        idle(59000);
        tap(R.id.dialog_common_confirm);
        next(bind, BleDetectionPreviewActivity.class);
        assertTrue(bind.isFinishing());
    }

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
        assertEquals(View.GONE, list.history_id_empty_layout.getVisibility());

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
        layOut(list);
        assertEquals(1, list.rcvBinding.getAdapter().getItemCount());
    }
}
