package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a licence file grants: the app id, the package names allowed (one text), and per product
 * code the device category, protocol type and the data items the app may read.
 */
public class LicenseInfo {
    public String appId;
    public String packageNames;
    public Map<String, AuthList> devices = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public String getPackageNames() {
        return packageNames;
    }

    /**
     * One licensed product code. An empty one (no licence loaded, or a code the licence does not
     * name) authorises no item.
     */
    public static class AuthList {
        public String category = "Scale";
        public int protocolType;
        public List<Integer> items;
        public boolean extendedItems;

        public String getCategory() {
            return category;
        }

        public int getProtocolType() {
            return protocolType;
        }

        public boolean hasItem(int item) {
            return items != null && items.contains(item);
        }

        public boolean hasExtendedItems() {
            return extendedItems;
        }
    }
}
