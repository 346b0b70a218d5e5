package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the reactive chains run on.
 */
public class SchedulerProvider {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Runs on the main thread, through its looper. */
    public static Scheduler mainThread() {
        return Schedulers.from(MAIN_HANDLER::post);
    }
}
