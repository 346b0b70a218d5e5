// Stands in for Play services' lifecycle fragment (`zzcj`): how far its activity's lifecycle has gone
// (0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed) and the state saved with it.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class zzcj {
    public int state;
    public Bundle savedState;

    public static int a(zzcj fragment) {
        return fragment.state;
    }

    public static Bundle b(zzcj fragment) {
        return fragment.savedState;
    }
}
