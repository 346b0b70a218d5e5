package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

/**
 * The schedulers the reactive chains run on.
 */
public class SchedulerProvider {

    private static final Scheduler MAIN = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void scheduleDirect(Runnable run) {
            handler.post(run);
        }
    };

    public static Scheduler mainThread() {
        return MAIN;
    }
}
