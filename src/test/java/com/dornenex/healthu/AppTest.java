package com.dornenex.healthu;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.dornenex.healthu.application.MyApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        PPScaleManager.connectionOwner = null;
        // FileProvider keeps each authority's roots, with this test's files folder
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // the SDK's singleton holds this test's application
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTest.class.getClassLoader(), "unnamed.BleSdkApi$SdkHolder"), "instance", null);
    }
}
