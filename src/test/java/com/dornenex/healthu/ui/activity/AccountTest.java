/*
 * Robolectric tests that drive the account screens and check what reaches the BackendServer's
 * maps, the database and AppPreferences. The screens covered are the login / register choice, the
 * agreement screen (which answers with an activity result), registration, the first profile editor
 * and login. setUp takes a fresh backend from the AppTest base class and the application, whose
 * shadow queues every started activity for nextStarted to pop in order. openRegistration walks the
 * choice and agreement screens by hand and returns a built RegisterActivity. register fills and
 * submits that screen, and waitFor bridges the network answers that arrive later.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.login.google_fit_fitbit.GoogleFitAndFitbitAuthActivity;
import com.dornenex.healthu.business.login.loginselect.LoginSelectActivity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.protocol.PrivacyAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.BackendServer;
import okhttp3.OkHttpClient;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in and the agreement pages, from the login / register choice, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Tests read its codes, accounts and users maps to see what the app sent and what it was
     * given.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Each call consumes one entry of the started-activity queue, so calls must follow the order
     * in which the screens started them; an empty queue gives null.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Login choice → register → agreement accepted → the registration screen. */
    private RegisterActivity openRegistration() {
        // setup() runs create, start and resume, so the views exist before clicks.
        LoginSelectActivity choice = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        choice.findViewById(R.id.login_select_id_regist).performClick();
        // The same intent is reused both to build the agreement screen and to deliver its result
        // back.
        Intent agreementIntent = shadowOf(choice).getNextStartedActivityForResult().intent;
        // The default 0 makes a missing extra fail, as it does for PARAMS_LOGIN below.
        assertEquals(1, agreementIntent.getIntExtra("type", 0));
        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, agreementIntent).setup().get();
        agreement.findViewById(R.id.privacy_agreement_id_agree).performClick();
        // Robolectric does not route this result to the caller by itself; the next line does it.
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // Without this delivery the choice screen never starts registration, and nextStarted would
        // return null.
        shadowOf(choice).receiveResult(agreementIntent, Activity.RESULT_OK, null);
        Intent register = nextStarted();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(1, register.getIntExtra("PARAMS_LOGIN", 0));
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    /**
     * Fields are overwritten on each call, so one screen can be reused for several attempts; with
     * an empty email no code is requested, and the verification field keeps what it had.
     */
    private void register(RegisterActivity screen, String email, String password, String confirm, boolean agree) throws Exception {
        screen.rgEtEmail.setText(email);
        if (!email.isEmpty()) {
            // Reset first so the wait below matches this send's toast, not one left from an
            // earlier call.
            ShadowToast.reset();
            click(screen.tvRgSend);
            // the code is kept before the answer's toast arrives: wait for that toast too
            waitFor(() -> app.getString(R.string.account_code_sent).equals(ShadowToast.getTextOfLatestToast()));
            // The backend keeps each code keyed by email; this is the value the app must send
            // back.
            screen.rgEtVerification.setText(backend.codes.get(email));
        }
        screen.rgEtUpPassword.setText(password);
        screen.rgEtConfirmPassword.setText(confirm);
        screen.cbLogin.setChecked(agree);
        click(screen.tvConfirm);
    }

    /** ButterKnife's click listeners take the next click only once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        // Running the queued main-thread tasks also lets any work posted by the click finish
        // before the caller checks toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerCreatesTheAccountThenLogInStoresIt() throws Exception {
        RegisterActivity screen = openRegistration();
        // the addresses of the app's requests, which must not carry the password
        List<String> urls = new ArrayList<>();
        // Kept so the shared singleton can be given its own client back at the end; later tests
        // would otherwise carry the recording interceptor.
        OkHttpClient client = HttpRequest.getInstance().getHttpClient();
        // newBuilder keeps the client's settings and adds one interceptor that records each
        // request's address and passes the request on unchanged.
        HttpRequest.getInstance().setHttpClient(client.newBuilder().addInterceptor(chain -> {
            urls.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        register(screen, "ann@example.com", "secret1", "secret1", true);
        waitFor(() -> backend.accounts.containsKey("ann@example.com"));
        // The profile start is read only after registration has finished, so the queue already
        // holds it.
        waitFor(screen::isFinishing);
        // on to the new account's first profile, which starts at 168 cm; saved, it is the first user, on the backend too
        Intent profile = nextStarted();
        assertEquals(UserInfoEditActivity.class.getName(), profile.getComponent().getClassName());
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, profile).setup().get();
        assertEquals("168", editor.tvProfileHeightTo.getText().toString());
        editor.tvProfileName.setText("Ann");
        click(editor.tvProgileSave);
        waitFor(editor::isFinishing);
        // The uid is the one the backend assigned, read from the stored account object.
        String uid = backend.accounts.get("ann@example.com").get("uid").getAsString();
        UserInfo first = DatabaseManager.getUserInfo(uid);
        // A delta of 0 demands exactly 168, the height the editor showed.
        assertEquals(168, first.getHeightCm(), 0);
        assertEquals(1, first.getFlag());
        assertEquals("Ann", backend.users.get(uid).get("userName").getAsString());
        // After the profile, the next screen started is the Google Fit / Fitbit offer.
        assertEquals(GoogleFitAndFitbitAuthActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Registration leaves the app logged in; clearing it means the isLoggedIn checks below
        // pass only if this login sets it.
        AppPreferences.getInstance().setLoginStatus(false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.login_id_email)).setText("ann@example.com");
        ((EditText) login.get().findViewById(R.id.login_id_password)).setText("wrong");
        login.get().findViewById(R.id.login_id_confirm).performClick();
        // The text is compared as a literal, not a string resource.
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPreferences.getInstance().isLoggedIn());

        ((EditText) login.get().findViewById(R.id.login_id_password)).setText("secret1");
        login.get().findViewById(R.id.login_id_confirm).performClick();
        waitFor(() -> AppPreferences.getInstance().isLoggedIn());
        assertEquals(uid, AppPreferences.getInstance().getMainUserId());
        assertEquals("ann@example.com", AppPreferences.getInstance().getEmail());
        // urls.toString() as the message prints every recorded address if the check fails.
        assertTrue(urls.toString(), urls.stream().anyMatch(url -> url.contains("/lefu/user/login")));
        // This fails if the password travels in any address, for example as a query parameter.
        assertFalse(urls.toString(), urls.stream().anyMatch(url -> url.contains("secret1")));
        HttpRequest.getInstance().setHttpClient(client);
    }

    @Test
    public void registrationRefusesEmptyEmailDifferentPasswordsAndUntickedAgreement() throws Exception {
        RegisterActivity screen = openRegistration();
        // No toast reset or wait happens for an empty email, so the latest toast read next comes
        // straight from the submit.
        register(screen, "", "secret1", "secret1", true);
        assertEquals(app.getString(R.string.account_email_empty), ShadowToast.getTextOfLatestToast());
        // This attempt requests a code first, so only the mismatched confirmation stops it.
        register(screen, "bob@example.com", "secret1", "secret2", true);
        assertEquals(app.getString(R.string.account_password_differ), ShadowToast.getTextOfLatestToast());
        register(screen, "bob@example.com", "secret1", "secret1", false);
        assertEquals(app.getString(R.string.account_agreement_unticked), ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached the backend as an account.
        assertFalse(backend.accounts.containsKey("bob@example.com"));
    }

    @Test
    public void agreementAnswersAndTheTermsAndPolicyPages() {
        // declining answers result code 1: use the app without an account
        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class,
                new Intent(app, PrivacyAgreementActivity.class).putExtra("type", 1)).setup().get();
        agreement.findViewById(R.id.privacy_agreement_id_disagree).performClick();
        // 1 is the value of Activity.RESULT_FIRST_USER.
        assertEquals(1, shadowOf(agreement).getResultCode());
        assertTrue(agreement.isFinishing());

        // Both links on this screen start PrivacyAgreementActivity; each intent is popped right
        // after its click so the two are not swapped.
        PrivacyTypeActivity privacy = Robolectric.buildActivity(PrivacyTypeActivity.class).setup().get();
        privacy.findViewById(R.id.TermsofUse).performClick();
        Intent terms = nextStarted();
        privacy.findViewById(R.id.PrivacyPolicy).performClick();
        Intent policy = nextStarted();
        PrivacyAgreementActivity termsPage = Robolectric.buildActivity(PrivacyAgreementActivity.class, terms).setup().get();
        PrivacyAgreementActivity policyPage = Robolectric.buildActivity(PrivacyAgreementActivity.class, policy).setup().get();
        assertEquals(app.getString(R.string.TermsofUse), ((TextView) termsPage.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(app.getString(R.string.PrivacyPolicy), ((TextView) policyPage.findViewById(R.id.tv_title)).getText().toString());
        // Tapping the links started nothing beyond the two pages.
        assertNull(nextStarted());
    }
}
