package unnamed;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.util.ScanRecordUtils;

/**
 * Recognises scales that do not advertise the QN layout, and checks a scale against the licence.
 */
public class DeviceMatcher {

    /** Lefu scales ("LFScale") speak the new protocol. */
    public static boolean isNewProtocolDevice(ScanResult scanResult) {
        return "LFScale".equals(scanResult.resolveName());
    }

    /** Yolanda scales and the QN-HS height scale. */
    public static boolean isCompatibleDevice(ScanResult scanResult) {
        String name = scanResult.resolveName();
        return name != null && (name.startsWith("Yolanda") || name.equals("QN-HS"));
    }

    /** Only scales whose product code the loaded licence names; none without a licence. */
    public static boolean isAccepted(ScanResult scanResult) {
        String code = isNewProtocolDevice(scanResult) ? "0334" : ScanRecordUtils.getProductCode(scanResult);
        return LicenseStore.license != null && LicenseStore.license.devices.containsKey(code);
    }
}
