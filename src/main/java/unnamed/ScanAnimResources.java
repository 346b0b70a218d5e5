package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Icons of the BLE diagnosis screens: the searching scan, its backdrop, Bluetooth to turn on and
 * the scale found.
 */
public class ScanAnimResources {

    public static int getScanIconRes(Context context) {
        return R.mipmap.ble_detection_scan;
    }

    public static int getScanBackgroundRes(Context context) {
        return R.mipmap.ble_detection_scan_bg;
    }

    public static int getOpenedIconRes(Context context) {
        return R.mipmap.ble_detection_bluetooth_off;
    }

    public static int getOkIconRes(Context context) {
        return R.mipmap.ble_detection_ok;
    }
}
