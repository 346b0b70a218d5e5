/*
 * Opens the system dialog that asks the user to turn Bluetooth on.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * Asks the user to turn Bluetooth on.
 */
public class BluetoothUtils {

    public static void requestEnable(Activity activity, int requestCode) {
        // The user's answer comes back in the activity's onActivityResult with the same
        // requestCode.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }
}
