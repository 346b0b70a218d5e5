/*
 * Checks what the app's start leaves behind and which screen the launcher leads to. Robolectric
 * creates the application, and so runs MyApplication.onCreate, before each test body, so the tests
 * only inspect its results. launch drives SplashActivity through its lifecycle and reads the first
 * activity intent the app started. The second test changes the stored launcher flag and the GPS
 * state before launching, and the last swaps in an application subclass whose database path cannot
 * be opened.
 */
package com.dornenex.healthu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.login.gpsexplain.GuideGpsOpenActivity;
import com.dornenex.healthu.business.login.loginselect.LoginSelectActivity;
import com.dornenex.healthu.business.login.splash.SplashActivity;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.style.IOSStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.LocalDataSetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: MyApplication, the launcher and the first screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** Runs the launcher and returns the screen it opened. */
    static Intent launch() {
        // setup carries the splash screen through create, start and resume, so whatever it starts
        // in those steps is queued before the next line reads it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // getNextStartedActivity takes the oldest started intent not yet read and returns null
        // when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsLoginChoiceAfterEveryStartStep() {
        // No launch is needed for the start steps below: the application already exists and its
        // onCreate has run.
        Application app = RuntimeEnvironment.getApplication();
        // MyApplication's steps ran: database with its tables, local data, dialogs, alarm service
        File db = app.getDatabasePath("nationalEnergy.db");
        assertTrue(db.exists());
        List<String> tables = new ArrayList<>();
        // A separate read-only connection through the platform API, outside the app's DAO session,
        // proves the tables are really on disk; try-with-resources closes the cursor and then the
        // database.
        try (SQLiteDatabase sqlite = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = sqlite.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // The table list is the failure message, so a missing table shows what was found;
        // containsAll lets the file hold extra tables.
        assertTrue(tables.toString(), tables.containsAll(java.util.Arrays.asList(
                "BODY_FAT", "DEVICE_INFO", "USER_INFO", "VISITE_USER_BO", "WIFI_UNCLAIM_DATA")));
        assertNotNull(DatabaseManager.daoSession);
        // LocalDataSetup.readMarker must read back the marker the start step wrote.
        assertEquals("1.0.4", LocalDataSetup.readMarker(app));
        assertTrue(DialogX.globalStyle instanceof IOSStyle);
        // The regex strips everything up to the last dot, so only the bare class name is compared,
        // whatever form the short name takes.
        assertEquals("AlarmBootService", shadowOf(app).getNextStartedService().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        // the common headers carry the stored uid
        AppPreferences.getInstance().setMainUserId("u-42");
        // The uid was stored after the start, so a match shows the headers are read when requested
        // rather than fixed during onCreate.
        assertEquals("u-42", MyApplication.getCommonHeaders().headersMap.get("uid"));

        // On a fresh install the launcher flag keeps its default, which leads to the login choice.
        Intent next = launch();
        assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());
        // Building the screen from the started intent gives it the same extras the splash screen
        // sent.
        LoginSelectActivity screen = Robolectric.buildActivity(LoginSelectActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_select_id_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_select_id_regist).getVisibility());
        // the language header of a device set to English (United States)
        RuntimeEnvironment.setQualifiers("en-rUS");
        // The header is read after the qualifier change, so it follows the current configuration,
        // not the one the app started with.
        assertEquals("1", MyApplication.getCommonHeaders().headersMap.get("language"));
    }

    @Test
    public void laterLaunchWithGpsOffShowsGuideWhoseButtonOpensLocationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // A false launcher flag makes this a later launch, so the splash screen takes its other
        // path.
        AppPreferences.getInstance().setLauncher(false);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadow makes the location manager report the GPS provider as disabled.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        Intent next = launch();
        assertEquals(GuideGpsOpenActivity.class.getName(), next.getComponent().getClassName());
        GuideGpsOpenActivity guide = Robolectric.buildActivity(GuideGpsOpenActivity.class, next).setup().get();
        // performClick runs the button's listener at once; the settings intent is then the next
        // activity start recorded for the application.
        guide.findViewById(R.id.guide_open_gps_id_set).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The app as it starts on a device whose database path cannot be opened. */
    public static class UnopenableDatabaseApplication extends MyApplication {
        /**
         * A directory made at the database file's path before super.onCreate leaves SQLite unable
         * to open a file there, so the start's database step fails.
         */
        @Override
        public void onCreate() {
            File db = getDatabasePath("nationalEnergy.db");
            // mkdirs comes first because mkdir only creates the last path segment and fails while
            // the databases folder is missing.
            db.getParentFile().mkdirs();
            db.mkdir();
            super.onCreate();
        }
    }

    @Test
    @Config(application = UnopenableDatabaseApplication.class)
    public void databaseThatCannotOpenIsOnlyLogged() {
        // A null session, with no exception from the start, shows the failure was caught; the
        // launcher still reaches the login choice.
        assertNull(DatabaseManager.daoSession);
        assertEquals(LoginSelectActivity.class.getName(), launch().getComponent().getClassName());
    }
}
