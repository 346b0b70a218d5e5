/*
 * Turns the licence JSON into a LicenseInfo, keying each device entry by its code; any JSON error
 * makes the whole result null, never a partial licence.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the decrypted licence JSON:
 * {"appId":..,"packageNames":..,"devices":[{"code":..,"category":..,"protocolType":..,"items":[..],"extendedItems":..}]}
 */
public class LicenseParser {

    /** Returns null when the text is missing, is not that JSON, or names no app id. */
    public static LicenseInfo parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            LicenseInfo info = new LicenseInfo();
            // getString throws when appId is absent, and the catch below turns that into null.
            info.appId = root.getString("appId");
            info.packageNames = root.optString("packageNames", "");
            JSONArray devices = root.optJSONArray("devices");
            for (int i = 0; devices != null && i < devices.length(); i++) {
                JSONObject device = devices.getJSONObject(i);
                LicenseInfo.AuthList authList = new LicenseInfo.AuthList();
                // Absent keys keep their defaults: category Scale, protocolType 0, extendedItems
                // false.
                authList.category = device.optString("category", authList.category);
                authList.protocolType = device.optInt("protocolType");
                authList.extendedItems = device.optBoolean("extendedItems");
                // Always a list, empty when items is absent, so hasItem answers false rather than
                // meeting null.
                authList.items = new ArrayList<>();
                JSONArray items = device.optJSONArray("items");
                for (int j = 0; items != null && j < items.length(); j++) {
                    authList.items.add(items.getInt(j));
                }
                // A device without a code fails the whole parse; a repeated code replaces the
                // earlier entry.
                info.devices.put(device.getString("code"), authList);
            }
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
