// Stands in for zxy Recovery (com.zxy.recovery.core.Recovery), a crash-recovery library not served on Maven Central: a plain no-op.
package com.zxy.recovery.core;

import android.content.Context;

public class Recovery {

    public enum SilentMode {
        RESTART
    }

    private static final Recovery instance = new Recovery();

    public static Recovery getInstance() {
        return instance;
    }

    public Recovery debug(boolean debug) {
        return this;
    }

    public Recovery recoverInBackground(boolean recoverInBackground) {
        return this;
    }

    public Recovery silent(boolean silent, SilentMode mode) {
        return this;
    }

    public void init(Context context) {
    }
}
