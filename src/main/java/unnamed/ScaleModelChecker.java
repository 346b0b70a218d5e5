package unnamed;

/**
 * Tells the scale models by their advertised name.
 */
public class ScaleModelChecker {

    /** Whether the model can join a Wi-Fi network: its name says so, e.g. "WiFi Scale". */
    public static boolean isWifiScale(String name) {
        return name != null && name.toLowerCase().contains("wifi");
    }
}
