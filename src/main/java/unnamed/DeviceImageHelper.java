package unnamed;

import android.content.Context;

import com.dornenex.healthu.R;

/**
 * Pictures of the scale on the BLE diagnosis screens: the scale searched for (two views) and the
 * location that is off.
 */
public class DeviceImageHelper {

    public static int getScaleImageOne(Context context) {
        return R.mipmap.ble_detection_scale_1;
    }

    public static int getScaleImageTwo(Context context) {
        return R.mipmap.ble_detection_scale_2;
    }

    public static int getScanImage(Context context) {
        return R.mipmap.ble_detection_gps_off;
    }
}
