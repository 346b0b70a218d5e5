package unnamed;

/**
 * The scale the current Wi-Fi setup is about: its address and how the setup screen was reached
 * (2: from the main screen's hint).
 */
public class DeviceSessionHelper {

    public static String currentDeviceMac;
    public static int wifiConfigMode;

    public static void setAddress(String address) {
        currentDeviceMac = address;
    }

    public static String getCurrentDeviceMac() {
        return currentDeviceMac;
    }

    public static void setWifiConfigMode(int mode) {
        wifiConfigMode = mode;
    }
}
