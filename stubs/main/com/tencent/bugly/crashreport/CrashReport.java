// Stands in for Tencent Bugly CrashReport (com.tencent.bugly:crashreport), a crash-report service: a plain stand-in that reaches no host.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
