package unnamed;

/**
 * Which scale models a scale's advertised name stands for.
 */
public class ScaleModelChecker {

    /** The height scale ("QN-HS...") and scales named for Wi-Fi take a Wi-Fi setup. */
    public static boolean isWifiScale(String name) {
        if (name == null) {
            return false;
        }
        String upper = name.toUpperCase(java.util.Locale.US);
        return upper.startsWith("QN-HS") || upper.contains("WIFI") || upper.contains("WI-FI");
    }
}
