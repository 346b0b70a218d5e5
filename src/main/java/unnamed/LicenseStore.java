package unnamed;

/**
 * The licence that initSdk accepted. Until one is saved nothing is licensed: every product code
 * gets an empty AuthList.
 */
public class LicenseStore {
    public static String appId;
    public static LicenseInfo license;

    public static void save(LicenseInfo info) {
        license = info;
        appId = info.getAppId();
    }

    public static LicenseInfo.AuthList get(String code) {
        LicenseInfo.AuthList authList = license == null ? null : license.devices.get(code);
        return authList == null ? new LicenseInfo.AuthList() : authList;
    }

    public static LicenseInfo.AuthList getAuthList(String code) {
        return get(code);
    }

    /** The list of the default product code "0000", used when no device is known. */
    public static LicenseInfo.AuthList getAuthList() {
        return get("0000");
    }
}
