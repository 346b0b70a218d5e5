package unnamed;

import com.dornenex.healthu.application.MyApplication;

/**
 * The scale a Wi-Fi set-up is about: its address and the kind of set-up (1 Wi-Fi scale, 2 Wi-Fi
 * and Bluetooth scale, 3 Bluetooth scale), kept for the set-up screens.
 */
public class DeviceSessionHelper {

    public static void setCurrentDeviceMac(String address) {
        PreferenceUtils.put(MyApplication.instance, "WIFI_CONFIG_DEVICE_MAC", address);
    }

    public static String getCurrentDeviceMac() {
        return (String) PreferenceUtils.get(MyApplication.instance, "WIFI_CONFIG_DEVICE_MAC", "");
    }

    public static void setWifiConfigMode(int mode) {
        PreferenceUtils.put(MyApplication.instance, "WIFI_CONFIG_MODE", mode);
    }
}
