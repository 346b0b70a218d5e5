package unnamed;

/**
 * The card scheme this app is built with: heart rate shown, baby height shown (no height mode),
 * the current body-fat scheme (protein, obesity level, subcutaneous fat, lean mass, body type,
 * standard weight) rather than the old one with body age.
 */
public class FeatureConfig {

    public static boolean isHeartRateEnabled() {
        return true;
    }

    public static boolean isHeightModeEnabled() {
        return false;
    }

    public static boolean isLegacyFatBurnMode() {
        return false;
    }

    public static boolean isExtendedBodyDataEnabled() {
        return true;
    }
}
