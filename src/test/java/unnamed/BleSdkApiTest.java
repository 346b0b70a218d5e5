/*
 * Checks that the SDK's licence check refuses the id and key passed here and that the refusal
 * sticks. initSdk reports ERROR_INIT_FILE through its callback, the SDK's log output is expected
 * under ScaleLog.TAG, and a later connectDevice reports ERROR_NOT_INIT_SDK because the SDK was
 * left uninitialised. Both callbacks append to the one codes list, so index 0 holds the init
 * result and index 1 the connect result.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dornenex.healthu.AppTest;
import com.ixrivio.constant.ResultCode;
import com.ixrivio.device.ScaleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's licence check: the placeholder id and key that the app passes are refused. */
@RunWith(RobolectricTestRunner.class)
public class BleSdkApiTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void placeholderLicenceLeavesTheSdkUninitialised() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // the app's start (MyApplication -> PPScaleManager.init -> QnScaleManager.init) tried it three times
        assertEquals(3, QnScaleManager.getInstance().retryCount);
        BleSdkApi api = BleSdkApi.getInstance(app);
        api.initSdk("YOUR_APP_ID", "YOUR_APP_KEY", false, (code, msg) -> codes.add(code));
        assertEquals(ResultCode.ERROR_INIT_FILE.getCode(), (int) codes.get(0));
        // the SDK's log reached the app's log listener
        boolean logged = false;
        // The loop ORs over every log line under the tag, so one line containing decodeFileData is
        // enough; with no match, logged stays false.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ScaleLog.TAG)) {
            logged |= item.msg.contains("decodeFileData");
        }
        assertTrue(logged);

        ScaleDevice device = new ScaleDevice();
        device.macAddress = "AA:BB:CC:DD:EE:FF";
        api.connectDevice(device, null, (code, msg) -> codes.add(code));
        // Index 1 holds the connect result only because initSdk reported through its callback
        // exactly once.
        assertEquals(ResultCode.ERROR_NOT_INIT_SDK.getCode(), (int) codes.get(1));
    }
}
