package com.dornenex.healthu;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.dornenex.healthu.application.MyApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.PPScaleManager;
import unnamed.QnScaleManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric makes a new application for each test but keeps the app's own singletons; this
 * clears them after each test, so the next one starts as a fresh process would. The backend
 * stand-in is started once and the app pointed at it before its first call.
 */
public abstract class AppTest {
    private static BackendServer backend;

    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
        }
        return backend;
    }

    /** Lets the main looper run until the app's answer from the backend has arrived. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** An account on the backend stand-in; logIn makes the app logged in with it. */
    public static String account(String email, boolean logIn) throws Exception {
        BackendServer server = backend();
        JsonObject account = new JsonObject();
        String uid = UUID.randomUUID().toString();
        account.addProperty("uid", uid);
        account.addProperty("email", email);
        account.addProperty("password", "secret1");
        account.addProperty("token", "t");
        synchronized (server) {
            server.accounts.put(email, account);
        }
        if (logIn) {
            AppPreferences.initInstance(RuntimeEnvironment.getApplication()).setMainUserId(uid);
            AppPreferences.getInstance().setLoginStatus(true);
        }
        return uid;
    }

    /** The first view of the type in the tree below root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) root).getChildCount(); n++) {
                T found = find(((ViewGroup) root).getChildAt(n), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a day of this month's calendar grid (6 weeks from Sunday) as a finger would. */
    public static void tap(View month, Calendar target) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.DAY_OF_MONTH, 1 - start.get(Calendar.DAY_OF_WEEK));
        int index = 0;
        while (start.get(Calendar.YEAR) != target.get(Calendar.YEAR)
                || start.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
            start.add(Calendar.DAY_OF_MONTH, 1);
            index++;
        }
        float x = (index % 7 + 0.5f) * (month.getWidth() / 7);
        float y = (index / 7 + 0.5f) * (month.getHeight() / 6f);
        long now = SystemClock.uptimeMillis();
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearProcess() {
        if (DatabaseManager.openHelper != null) {
            DatabaseManager.openHelper.close();
        }
        DatabaseManager.openHelper = null;
        DatabaseManager.daoMaster = null;
        DatabaseManager.daoSession = null;
        DatabaseManager.appContext = null;
        AppPreferences.instance = null;
        AppPreferences.preferences = null;
        MyApplication.launchCount = 0;
        QnScaleManager.instance = null;
        unnamed.OrderGroupManager.orderGroups.clear();
        PPScaleManager.connectionOwner = null;
        // FileProvider keeps each authority's roots, with this test's files folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // the SDK's singleton holds this test's application
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTest.class.getClassLoader(), "unnamed.BleSdkApi$SdkHolder"), "instance", null);
    }
}
