package com.dornenex.healthu.ui.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.login.splash.SplashActivity;
import com.dornenex.healthu.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: how the app gets there, its tabs, the first-run guide and the Wi-Fi push. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    static void gps(boolean on) {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** Opens the main screen with intent and lets it settle (its 3 s pulse re-posts itself for ever). */
    static MainActivity open(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    @Test
    public void laterLaunchWithGpsOnOpensHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setLauncher(false);
        gps(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = open(next);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_FRAGMENT);
        assertTrue(home.isVisible());
        assertTrue(main.rbHome.isChecked());
        assertEquals(0, main.getCurrentPage());
    }
}
