/*
 * Tests the Fitbit sign-in path and the alarm restore. The first test taps Fitbit and Next on the
 * offer screen, then calls the page's WebViewClient directly with two redirect addresses, checking
 * the PreferenceUtils keys and whether the page finishes. The second starts AlarmBootService twice
 * against the same AlarmClockStore and reads the AlarmManager shadow's scheduled alarms.
 */
package com.dornenex.healthu.ui.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.login.google_fit_fitbit.GoogleFitAndFitbitAuthActivity;
import com.dornenex.healthu.clock.core.AlarmBootService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AlarmClock;
import unnamed.AlarmClockStore;
import unnamed.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Fitbit log-in reached from the first-start screen, and the alarm clocks AlarmBootService restores. */
@RunWith(RobolectricTestRunner.class)
public class FitbitAndAlarmTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fitbitRedirectWithTokenStoresItAndOneWithoutFails() {
        GoogleFitAndFitbitAuthActivity auth = Robolectric.buildActivity(GoogleFitAndFitbitAuthActivity.class).setup().get();
        auth.findViewById(R.id.auth_id_fitbit).performClick();
        Intent fitbit = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewFitBitActivity.class.getName(), fitbit.getComponent().getClassName());
        auth.findViewById(R.id.auth_id_next).performClick();
        // Next goes to MainActivity, compared by its full class name.
        assertEquals("com.dornenex.healthu.ui.activity.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        WebViewFitBitActivity page = Robolectric.buildActivity(WebViewFitBitActivity.class, fitbit).setup().get();
        // The page installs this client; taking it from the WebView shadow lets the test call
        // shouldOverrideUrlLoading directly.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // The address carries a user_id but no access_token.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "testScheme://test#user_id=U1"));
        assertEquals(app.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        // The default passed is true, so only a stored false passes, and the page stays open.
        assertFalse((Boolean) PreferenceUtils.get(app, "fit_bit_isChecked", true));
        assertFalse(page.isFinishing());

        // This fragment carries access_token, user_id and token_type, so the token and user are
        // stored and the page finishes.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "testscheme://test#access_token=abc&user_id=U1&token_type=Bearer"));
        assertEquals("abc", PreferenceUtils.get(app, "fit_bit_access_token", ""));
        assertEquals("U1", PreferenceUtils.get(app, "fit_bit_user_id", ""));
        assertTrue((Boolean) PreferenceUtils.get(app, "fit_bit_isChecked", false));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bootServiceSetsTheStoredAlarmsAndMakesTheDefaultsFirst() {
        // startCommand takes flags 0 and start id 1.
        AlarmBootService service = Robolectric.buildService(AlarmBootService.class).create().startCommand(0, 1).get();
        assertEquals(3, service.alarms.size());
        assertEquals(19, AlarmClockStore.queryAll().get(1).getType());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Nothing is scheduled from the defaults alone.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        List<AlarmClock> stored = AlarmClockStore.queryAll();
        // Rewrites the third stored alarm with its id and time kept and 1 and 25 as its other
        // constructor values.
        AlarmClockStore.save(new AlarmClock(stored.get(2).getId(), stored.get(2).getTime(), 1, 25));
        Robolectric.buildService(AlarmBootService.class).create().startCommand(0, 2);
        // A second start keeps three alarms, so the defaults are not added again.
        assertEquals(3, AlarmClockStore.queryAll().size());
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The one scheduled alarm repeats every day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.getScheduledAlarms().get(0).interval);
    }
}
