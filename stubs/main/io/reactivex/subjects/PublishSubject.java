// Stand-in for RxJava 2's PublishSubject with the obfuscated chain the code calls: a(time, unit) debounces, a(Scheduler) observes on it, a(Consumer) subscribes.
package io.reactivex.subjects;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

public class PublishSubject<T> {

    private final List<Consumer<? super T>> observers = new ArrayList<>();

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<>();
    }

    public void onNext(T value) {
        List<Consumer<? super T>> targets;
        synchronized (observers) {
            targets = new ArrayList<>(observers);
        }
        for (Consumer<? super T> observer : targets) {
            try {
                observer.accept(value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Debounce: a value is passed on once no newer one came for the given time. */
    public PublishSubject<T> a(long time, TimeUnit unit) {
        final PublishSubject<T> out = create();
        final long delay = unit.toMillis(time);
        final Timer timer = new Timer(true);
        final TimerTask[] pending = new TimerTask[1];
        a(value -> {
            synchronized (pending) {
                if (pending[0] != null) {
                    pending[0].cancel();
                }
                pending[0] = new TimerTask() {
                    @Override
                    public void run() {
                        out.onNext(value);
                    }
                };
                timer.schedule(pending[0], delay);
            }
        });
        return out;
    }

    /** Values are passed on on the scheduler's thread. */
    public PublishSubject<T> a(final Scheduler scheduler) {
        final PublishSubject<T> out = create();
        a(value -> scheduler.scheduleDirect(() -> out.onNext(value)));
        return out;
    }

    public PublishSubject<T> a(Consumer<? super T> observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        return this;
    }
}
