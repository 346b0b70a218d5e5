/*
 * Drives LinkedInApi's sign-in, profile fetch and share dialog under Robolectric, against a
 * LinkedInHost started for each test. setUp gives the host its client id, secret, redirect and
 * member, and clears LinkedInApi.instance, which tearDown clears again. The sign-in tests call
 * authorize, build the MobUIShell activity it starts and read the URL its WebView loaded. They
 * fetch that URL without following redirects to get the callback, then hand it to the WebView
 * client as if the page had navigated there. Auth waits on a latch for its callback, while
 * Shared's fields are read right after receiveResult.
 */
package cn.sharesdk.linkedin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dornenex.healthu.AppTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import host.LinkedInHost;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.mob.tools.MobUIShell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LinkedIn sign-in, profile and sharing through the ShareSDK stand-in, on the LinkedIn host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LinkedInTest extends AppTest {
    /**
     * Set both on the host and on each api, so the host's redirect and the client's callback use
     * the same URL.
     */
    private static final String REDIRECT = "http://127.0.0.1/cb";
    private final Application app = RuntimeEnvironment.getApplication();
    private final LinkedInHost host = new LinkedInHost();
    /**
     * The host's root URL from start, used to check the authorize page's prefix.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = host.start();
        host.clientId = "app-id";
        host.clientSecret = "app-secret";
        host.redirectUri = REDIRECT;
        host.member = new JsonObject();
        host.member.addProperty("id", "m-7");
        host.member.addProperty("localizedFirstName", "Ada");
        // Reset so that api in this test does not get an instance left over from an earlier test.
        LinkedInApi.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
        LinkedInApi.instance = null;
    }

    /**
     * The secret is a parameter so that a value other than the host's "app-secret" can be tried.
     */
    private LinkedInApi api(String secret) {
        LinkedInApi api = LinkedInApi.getInstance(new LinkedIn(app));
        api.setClientCredentials("app-id", secret);
        api.setRedirectUri(REDIRECT);
        return api;
    }

    /** Authorizes and opens the page the stand-in shows; returns its web view. */
    private WebView openAuthorizePage(LinkedInApi api, Auth listener) {
        api.authorize(listener);
        // authorize starts an activity; its intent is taken from the application's shadow and used
        // to build the shell.
        Intent page = shadowOf(app).getNextStartedActivity();
        Activity shell = Robolectric.buildActivity(MobUIShell.class, page).setup().get();
        // The WebView is expected as the first child of the shell's content view.
        return (WebView) ((ViewGroup) shell.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The member signs in on the host; returns the url it redirects to. */
    private String signIn(WebView web) throws Exception {
        String page = shadowOf(web).getLastLoadedUrl();
        // The authorize URL carries the client id and a state; the wrong-state test later rewrites
        // that state.
        assertTrue(page, page.startsWith(base + "/oauth/v2/authorization?client_id=app-id&state="));
        // Redirects are not followed, so the Location header pointing at REDIRECT with the
        // sign-in's parameters is returned instead of fetched.
        OkHttpClient client = new OkHttpClient.Builder().followRedirects(false).build();
        try (Response r = client.newCall(new Request.Builder().url(page).build()).execute()) {
            return r.header("Location");
        }
    }

    @Test
    public void codeAndStateGetTokenAndProfile() throws Throwable {
        LinkedInApi api = api("app-secret");
        Auth auth = new Auth();
        WebView web = openAuthorizePage(api, auth);
        // Passing the callback URL to the WebView client is what finishes sign-in and fires the
        // listener.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(web));
        auth.await();

        String token = auth.values.getString("access_token");
        // The host issues exactly one token here, and the listener must receive that one.
        assertEquals(host.tokens.keySet().iterator().next(), token);
        assertEquals("5184000", auth.values.getString("expires_in"));

        api.setAccessToken(token);
        HashMap<String, Object> profile = api.getProfile(null);
        assertEquals("m-7", profile.get("id"));
        assertEquals("Ada", profile.get("localizedFirstName"));
    }

    @Test
    public void wrongStateDeclineOrRefusedCodeReachOnError() throws Throwable {
        Auth auth = new Auth();
        WebView web = openAuthorizePage(api("app-secret"), auth);
        // The state hex is swapped for "0123", which no longer matches the one sent, so the
        // listener errs and the host must issue no token.
        String forged = signIn(web).replaceAll("state=[0-9a-f]+", "state=0123");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, forged);
        auth.await();
        assertTrue(auth.error.getMessage().startsWith("The state does not match"));
        assertTrue(host.tokens.isEmpty());

        // With no member, sign-in ends in an error whose message starts with
        // user_cancelled_authorize.
        host.member = null;
        auth = new Auth();
        web = openAuthorizePage(api("app-secret"), auth);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(web));
        auth.await();
        assertTrue(auth.error.getMessage().startsWith("user_cancelled_authorize: "));

        // The member is back, but the api uses "other-secret", so the token exchange is refused
        // with invalid_client and no values arrive.
        host.member = new JsonObject();
        auth = new Auth();
        web = openAuthorizePage(api("other-secret"), auth);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn(web));
        auth.await();
        assertTrue(auth.error.getMessage(), auth.error.getMessage().contains("invalid_client"));
        assertNull(auth.values);
    }

    @Test
    public void shareDialogSendsToLinkedInAppAndReportsResult() throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Two apps are registered to take ACTION_SEND of text/plain; isClientInstalled must find
        // the LinkedIn package among them.
        for (String pkg : new String[]{"org.mail.app", "com.linkedin.android"}) {
            ComponentName share = new ComponentName(pkg, pkg + ".ShareActivity");
            pm.addActivityIfNotPresent(share);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            pm.addIntentFilterForActivity(share, filter);
        }
        LinkedInApi api = api("app-secret");
        assertTrue(api.isClientInstalled());

        Shared done = new Shared();
        Activity page = share(api, done);
        ShadowActivity shell = shadowOf(page);
        ShadowActivity.IntentForResult sent = shell.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND, sent.intent.getAction());
        // The share goes only to the LinkedIn package, even though another app also takes
        // text/plain.
        assertEquals("com.linkedin.android", sent.intent.getPackage());
        assertEquals("text/plain", sent.intent.getType());
        assertEquals("My weight today", sent.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("HealthU", sent.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("Body report", sent.intent.getStringExtra(Intent.EXTRA_SUBJECT));
        // RESULT_OK with data reports completion with action 9 and a result, and the shell
        // finishes.
        shell.receiveResult(sent.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://li/post/1")));
        assertEquals(9, done.action);
        assertNotNull(done.result);
        assertTrue(page.isFinishing());

        Shared failed = new Shared();
        shell = shadowOf(share(api, failed));
        sent = shell.getNextStartedActivityForResult();
        // RESULT_FIRST_USER hands the error description extra on as the listener's error message.
        shell.receiveResult(sent.intent, Activity.RESULT_FIRST_USER, new Intent()
                .putExtra("com.linkedin.thirdparty.authorize.RESULT_ACTION_ERROR_DESCRIPTION", "not signed in"));
        assertEquals("not signed in", failed.error.getMessage());

        Shared noData = new Shared();
        shell = shadowOf(share(api, noData));
        sent = shell.getNextStartedActivityForResult();
        // RESULT_OK without data still reports completion with action 9.
        shell.receiveResult(sent.intent, Activity.RESULT_OK, null);
        assertEquals(9, noData.action);
    }

    /** Opens the share dialog and waits until it has handed the share on. */
    private Activity share(LinkedInApi api, Shared listener) throws Exception {
        // The text, title and subject that the test checks on the sent intent come from these
        // arguments.
        api.showShareDialog(1, null, "My weight today", "https://example.org/r/1", "Body report", "HealthU", listener);
        Intent start = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(MobUIShell.class, start).setup().get();
        // Polls until the shell has started the activity for result, which the test reads next.
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        return page;
    }

    /**
     * One latch is counted down by whichever callback fires; await fails the test if neither fires
     * within ten seconds.
     */
    static class Auth implements AuthorizeListener {
        final CountDownLatch latch = new CountDownLatch(1);
        Bundle values;
        Throwable error;

        @Override
        public void onComplete(Bundle values) {
            this.values = values;
            latch.countDown();
        }

        @Override
        public void onError(Throwable t) {
            error = t;
            latch.countDown();
        }

        void await() throws InterruptedException {
            assertTrue(latch.await(10, TimeUnit.SECONDS));
        }
    }

    /**
     * Has no latch; the test reads its fields right after receiveResult, so the callback must
     * already have run by then.
     */
    static class Shared implements PlatformActionListener {
        int action;
        HashMap<String, Object> result;
        Throwable error;

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            this.action = action;
            this.result = result;
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            error = t;
        }
    }
}
