package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.dravanex.scale.ScaleTestBase;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.model.MeasureData;

import androidx.core.app.JobIntentService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import host.SimulatedScale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens that measure through the scale facade (PPScaleManager) on a simulated scale. The SDK's
 * licence check refuses the app's placeholder licence; a test goes on behind it by handing the SDK
 * the state a passed check leaves, and runs the GATT service's work that the SDK queues.
 */
public abstract class FacadeTestBase extends ScaleTestBase {
    protected LocationManager location;

    @Before
    public void phoneReady() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void licenceAsTheAppLeavesIt() {
        ReflectionHelpers.setStaticField(BleSdkApi.class, "isSdkInited", false);
        LicenseStore.license = null;
        LicenseStore.appId = null;
        // JobIntentService keeps each service's queue, with this test's JobScheduler
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
    }

    /**
     * What a passed licence check leaves: the SDK initialised with its connection receivers, and
     * its licence naming the simulated scale's model.
     */
    protected void behindLicenceCheck() {
        LicenseInfo licence = new LicenseInfo();
        licence.devices.put(String.format("%04X", SimulatedScale.PRODUCT_CODE), new LicenseInfo.AuthList());
        LicenseStore.license = licence;
        ReflectionHelpers.setStaticField(BleSdkApi.class, "isSdkInited", true);
        ReflectionHelpers.callInstanceMethod(BleSdkApi.getInstance(app), "registerBleReceivers");
    }

    protected JobScheduler jobs() {
        return (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /** The connect work the SDK queued for the GATT service (id 10002), as the service runs it. */
    protected void runQueuedConnect(String mac) {
        assertEquals(10002, jobs().getAllPendingJobs().get(0).getId());
        MeasureData user = new MeasureData();
        user.setHeight(175);
        user.setAge(30);
        user.setGender(1);
        Robolectric.buildService(ScaleBleService.class).create().get()
                .onHandleWork(connectWork("ACTION_SCALE_BLE_START_CONNECT", mac, 100, user));
        idle(1000);
    }

    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
