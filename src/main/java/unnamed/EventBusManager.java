package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: a posted object reaches every registered subscriber's
 * {@link EventBusSubscribe} methods whose parameter type accepts it; MAIN methods run on the main
 * thread.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final List<Object> subscribers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (final Object subscriber : targets) {
            for (final Method method : subscriber.getClass().getMethods()) {
                EventBusSubscribe subscribe = method.getAnnotation(EventBusSubscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    mainHandler.post(() -> invoke(subscriber, method, event));
                } else {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            // as greenrobot's bus does, a failing subscriber is logged and the others still run
            Log.e("EventBusManager", "Event " + event + " to " + method, e);
        }
    }

    /** The list posted last with postList, kept for the screen that opens after the post. */
    public List<?> stickyList;

    /** Posts a list and keeps it for a screen that registers later. */
    public void postList(List<?> list) {
        stickyList = list;
        post(list);
    }
}
