/*
 * Calls a LifecycleCallback's stage methods in a fixed order, going as far as the level that
 * zzcj.a reports for the fragment.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.zzcj;

public final class LifecycleCallbackRunnable implements Runnable {

    public LifecycleCallback callback;

    public String key;

    public zzcj fragment;

    public LifecycleCallbackRunnable(zzcj fragment, LifecycleCallback lifecycleCallback, String key) {
        this.fragment = fragment;
        this.callback = lifecycleCallback;
        this.key = key;
    }

    @Override
    public final void run() {
        // Above level 0, a receives the bundle saved under key, or null when zzcj.b gives none.
        // Levels 2 to 5 add d, c, e and b in turn, so level 3 runs a, d and c. The level is read
        // again before each step.
        if (zzcj.a(this.fragment) > 0) {
            this.callback.a(zzcj.b(this.fragment) != null ? zzcj.b(this.fragment).getBundle(this.key) : null);
        }
        if (zzcj.a(this.fragment) >= 2) {
            this.callback.d();
        }
        if (zzcj.a(this.fragment) >= 3) {
            this.callback.c();
        }
        if (zzcj.a(this.fragment) >= 4) {
            this.callback.e();
        }
        if (zzcj.a(this.fragment) >= 5) {
            this.callback.b();
        }
    }
}
