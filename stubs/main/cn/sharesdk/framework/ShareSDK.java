// Stands in for ShareSDK's ShareSDK: API-call events stay on the device (logged), nothing is sent.
package cn.sharesdk.framework;

import android.util.Log;

public class ShareSDK {
    public static void logApiEvent(String api, int platformId) {
        Log.d("ShareSDK", "api " + api + " platform " + platformId);
    }
}
