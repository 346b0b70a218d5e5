package com.dornenex.healthu.api;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicBoolean;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.LfApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The address lookup against the backend stand-in: it sets LfApi's addresses from the answer and
 * calls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LfApiExtendsTest {
    private final BackendServer backend = new BackendServer();
    private String url;

    @Before
    public void setUp() throws Exception {
        url = backend.start();
        AppPreferences.initInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void fetchDynamicConfigTakesTheAnsweredAddresses() throws Exception {
        LfApi.httpUrl = "http://unset.invalid";
        AtomicBoolean completed = new AtomicBoolean();

        LfApiExtends.fetchDynamicConfig(true, () -> completed.set(true));
        for (int i = 0; i < 500 && !completed.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(completed.get());
        assertEquals(url, LfApi.httpUrl);
        assertTrue(LfApi.wsUrl.startsWith("ws://127.0.0.1:"));
    }
}
