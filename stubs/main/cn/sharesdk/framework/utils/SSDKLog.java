// Stands in for ShareSDK's SSDKLog: logs to the device log.
package cn.sharesdk.framework.utils;

import android.util.Log;

public class SSDKLog {
    private static final SSDKLog instance = new SSDKLog();

    public static SSDKLog b() {
        return instance;
    }

    public void b(Throwable t) {
        Log.w("ShareSDK", t);
    }
}
