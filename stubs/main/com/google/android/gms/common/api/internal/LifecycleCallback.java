// Stands in for Play services' LifecycleCallback: told the lifecycle of the activity it lives in.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class LifecycleCallback {
    /** created, with the saved state */
    public void a(Bundle savedState) {
    }

    /** destroyed */
    public void b() {
    }

    /** resumed */
    public void c() {
    }

    /** started */
    public void d() {
    }

    /** stopped */
    public void e() {
    }
}
