/*
 * Checks navigation from SettingActivity and CommonIssueActivity, the SamsungActivity toggle, and
 * the mail that ReportActivity starts. Navigation is verified through the application's shadow,
 * which records each started activity; opened clicks one view and takes the next recorded start.
 * The report test unwraps the started intent to inspect the mail intent it carries.
 */
package com.dornenex.healthu.business.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.logout.LogoutActivity;
import com.dornenex.healthu.business.mine.report.ReportActivity;
import com.dornenex.healthu.business.mine.subActivity.themeColor.activity.ThemeColorActivity;
import com.dornenex.healthu.ui.activity.CommonIssueActivity;
import com.dornenex.healthu.ui.activity.QuestionSyncActivity;
import com.dornenex.healthu.ui.activity.SamsungActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.UnitSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub, the FAQ's sync help, the Samsung Health toggle and the report mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call takes one recorded start off the application's queue, so checks must follow the
     * order of clicks. If the click starts nothing, getNextStartedActivity gives null and the call
     * fails.
     */
    private String opened(int row, android.app.Activity screen) {
        screen.findViewById(row).performClick();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachRowOpensItsScreenAndTheFaqOpensTheSyncHelp() {
        // All five rows are clicked on the same hub screen, one recorded start each.
        SettingActivity hub = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(SamsungActivity.class.getName(), opened(R.id.setting_id_samsung, hub));
        assertEquals(ReportActivity.class.getName(), opened(R.id.setting_id_report, hub));
        assertEquals(LogoutActivity.class.getName(), opened(R.id.setting_id_logout, hub));
        assertEquals(ThemeColorActivity.class.getName(), opened(R.id.setting_id_theme_color, hub));
        assertEquals(UnitSwitchActivity.class.getName(), opened(R.id.setting_id_unit, hub));

        CommonIssueActivity faq = Robolectric.buildActivity(CommonIssueActivity.class).setup().get();
        assertEquals(QuestionSyncActivity.class.getName(), opened(R.id.common_issue_id_sync, faq));
        QuestionSyncActivity help = Robolectric.buildActivity(QuestionSyncActivity.class).setup().get();
        // The sync help screen fills its title and body from the sync_title and sync_content
        // strings.
        assertEquals(app.getString(R.string.sync_title), help.tvTitle.getText().toString());
        assertEquals(app.getString(R.string.sync_content), ((TextView) help.findViewById(R.id.question_id_content)).getText().toString());
    }

    @Test
    public void samsungHealthToggleSwitchesTheSettingAndTheIconFollows() {
        ActivityController<SamsungActivity> controller = Robolectric.buildActivity(SamsungActivity.class).setup();
        SamsungActivity screen = controller.get();
        // The setting starts off, with the icon unselected.
        assertFalse(screen.ivSelect.isSelected());
        screen.llSamsung.performClick();
        // The row click changes the stored setting at once, with no looper idling needed.
        assertTrue(AppPreferences.getInstance().isSamsungHealthSwitch());
        // After a pause, a resume and 500 ms of looper time, the icon shows the stored setting as
        // selected.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.ivSelect.isSelected());
        // The second toggle goes through the icon itself rather than the row.
        screen.ivSelect.performClick();
        // ButterKnife takes the next click only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.getInstance().isSamsungHealthSwitch());
    }

    @Test
    public void reportMailCarriesTheTemplateAndTheSystemDetails() {
        // The main user id set here is what the mail body must end with.
        AppPreferences.initInstance(app).setMainUserId("u-1");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        screen.findViewById(R.id.report_id_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the mail intent in EXTRA_INTENT, so it is unwrapped before
        // checking address and body.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:support@helpdesk.example", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The two template strings are joined by three CRLF pairs, ahead of the system details.
        assertTrue(body.startsWith(app.getString(R.string.report_mail_text_1) + "\r\n\r\n\r\n" + app.getString(R.string.report_mail_text_2)));
        assertTrue(body.contains("Android: "));
        assertTrue(body.endsWith("User ID: u-1"));
    }
}
