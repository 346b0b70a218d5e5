package com.dornenex.healthu.api;

import com.dornenex.healthu.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CookieJarAdapter;
import unnamed.HttpRequest;
import unnamed.LfApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The address lookup against the backend stand-in: it sets LfApi's addresses from the answer and
 * calls back.
 */
@RunWith(RobolectricTestRunner.class)
public class LfApiExtendsTest extends AppTest {

    @Test
    public void fetchDynamicConfigTakesTheAnsweredAddresses() throws Exception {
        backend();
        String url = System.getProperty("healthu.api.url");
        LfApi.httpUrl = "http://unset.invalid";
        AtomicBoolean completed = new AtomicBoolean();

        LfApiExtends.fetchDynamicConfig(true, () -> completed.set(true));
        waitFor(completed::get);

        assertEquals(url, LfApi.httpUrl);
        assertTrue(LfApi.wsUrl.startsWith("ws://127.0.0.1:"));
        // the client with the longer timeouts keeps the session's cookies
        assertTrue(HttpRequest.getInstance().getHttpClient().cookieJar() instanceof CookieJarAdapter);
        LfApi.httpUrl = url;
    }
}
