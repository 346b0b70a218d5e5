/*
 * Walks the stand-time measurement from search to success or failure against a SimulatedScale. It
 * uses FacadeTestBase helpers to idle the looper, run the queued connect and fetch the next
 * started activity. standOnTheScale holds the shared opening: advertising, connecting and one live
 * weight frame move the flow from SoofacyeSearchBleActivity through SoofacyeStartActivity to
 * SoofacyeMeasuringActivity, finishing each earlier screen. The success test times a stand and
 * follows the result to the share screen; the failure test drops the scale and restarts the
 * search.
 */
package com.dornenex.healthu.business.soofacye;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.SimulatedScale;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;
import unnamed.FacadeTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand time on the simulated scale, behind the SDK's licence check: the main screen's menu opens
 * the search, which connects the scale; standing on it starts the time, stepping off ends it, and
 * the main screen keeps the result.
 */
@RunWith(RobolectricTestRunner.class)
public class SoofacyeTest extends FacadeTestBase {
    private static final String MAC = "AA:BB:CC:DD:EE:31";
    private SimulatedScale scale;

    @Before
    public void searchAndStand() {
        // Sex and age are set before any screen opens, since the score on the success screen is
        // checked against this profile.
        AppPreferences.getInstance().setSex(1);
        AppPreferences.getInstance().setAge(30);
        behindLicenceCheck();
        // The scale is created after the licence check is passed and advertises under MAC.
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
    }

    /** Search, connect, start: the measuring screen once the user stands on the scale. */
    private SoofacyeMeasuringActivity standOnTheScale(SoofacyeSearchBleActivity search) {
        scale.advertise();
        idle(100);
        // The connect is queued, not run, on discovery; runQueuedConnect carries it out for this
        // address.
        runQueuedConnect(MAC);
        SoofacyeStartActivity start = next(search, SoofacyeStartActivity.class);
        assertTrue(search.isFinishing());
        // A live frame with a nonzero reading counts as standing on the scale and opens the
        // measuring screen.
        scale.sendFrame(SimulatedScale.qnLive(61.0));
        idle(100);
        SoofacyeMeasuringActivity measuring = next(start, SoofacyeMeasuringActivity.class);
        assertTrue(start.isFinishing());
        return measuring;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void measuredTimeIsScoredSharedAndKept() throws Exception {
        // backend() is called only for its setup; the returned server is not needed here.
        backend();
        // the main screen's scale menu opens the search
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        main.findViewById(R.id.ll_MenuSoofacye).performClick();
        idle(10);
        SoofacyeMeasuringActivity measuring = standOnTheScale(next(main, SoofacyeSearchBleActivity.class));
        // 12500 ms of looper time pass while the user stands, which becomes the 12.5 s result.
        idle(12500);
        scale.sendFrame(SimulatedScale.qnLive(61.0));
        // A last nonzero frame followed by a zero reading is stepping off, which ends the timing.
        scale.sendFrame(SimulatedScale.qnLive(0));
        idle(100);
        SoofacyeMeasureSuccessActivity success = next(measuring, SoofacyeMeasureSuccessActivity.class);
        // Called by hand, so the screen runs its focus-gained path before its texts are read.
        success.onWindowFocusChanged(true);
        // The shown 12.5 comes from the 12500 ms idled above. The saved record stores the same
        // time as 125, in tenths of a second.
        assertEquals("12.5", text(success.tvMeasureTime));
        assertEquals(DateFormatUtil.formatMillis(System.currentTimeMillis()), text(success.tvMeasureDate));
        // 12.5 s of the 30 s good for a man of 30
        assertEquals("42" + success.getString(R.string.soofacye_fen) + "(" + success.getString(R.string.soofacye_level_fair) + ")",
                text(success.tvMeasureDesc));
        // handed to the main screen, which keeps it
        assertEquals(125, DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid()).get(0).getStandTime());

        // The share button opens SoofacyeShareActivity with the same time and score.
        success.findViewById(R.id.tv_tab_et_to).performClick();
        idle(10);
        SoofacyeShareActivity share = next(success, SoofacyeShareActivity.class);
        assertEquals("12.5", text(share.tvStandTime));
        assertEquals("42", text(share.tvScore));
        // Storage permission is granted first, so saving goes on to open the share chooser.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.tvSave.performClick();
        idle(10);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }

    @Test
    public void lostScaleFailsAndRestartSearchesAgain() {
        SoofacyeMeasuringActivity measuring = standOnTheScale(Robolectric.buildActivity(SoofacyeSearchBleActivity.class).setup().get());
        idle(3000);
        // The scale leaves 3 s into the stand, before the user steps off.
        scale.leave();
        idle(100);
        SoofacyeMeasureFailedActivity failed = next(measuring, SoofacyeMeasureFailedActivity.class);
        // A failed stand saves no record for the current user.
        assertTrue(DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid()).isEmpty());
        // Restart opens the search screen again and finishes the failure screen.
        failed.findViewById(R.id.tvRestart).performClick();
        next(failed, SoofacyeSearchBleActivity.class);
        assertTrue(failed.isFinishing());
    }
}
