/*
 * Tests the live measuring screen on a bound simulated scale: it shows changing weights, closes on
 * a locked reading or when the weight falls away, and offers a retry when its countdown ends.
 * boundScaleOnScreen saves the device, passes the licence check, opens the screen with a cached
 * weight and connects the scale, and scaleOff releases the engine after each test.
 */
package com.dornenex.healthu.business.device;

import android.content.Intent;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.SimulatedScale;
import unnamed.DatabaseManager;
import unnamed.FacadeTestBase;
import unnamed.ScaleManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live measuring screen over the Home engine (ScaleManager) on a bound simulated scale, behind
 * the SDK's licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleNewDataTest extends FacadeTestBase {
    static final String MAC = "AA:BB:CC:DD:EE:41";

    SimulatedScale scale;
    ScaleNewDataActivity live;

    @Before
    public void boundScaleOnScreen() {
        // Drops the engine singleton left by an earlier test so this test gets a fresh one.
        ScaleManager.instance = null;
        DeviceInfo device = new DeviceInfo();
        device.setAddress(MAC);
        device.setName("QN-Scale");
        DatabaseManager.saveDevice(device);
        scale = new SimulatedScale(app, MAC, SimulatedScale.Kind.QN);
        behindLicenceCheck();
        // The WEIGHT_CACHE text is what the screen shows before any reading arrives.
        Intent intent = new Intent(app, ScaleNewDataActivity.class).putExtra(ScaleNewDataActivity.WEIGHT_CACHE, "12.3");
        live = Robolectric.buildActivity(ScaleNewDataActivity.class, intent).setup().get();
        assertEquals("12.3", live.tvScanContext.getText().toString());
        // Runs 1.1 s of posted work before the scale advertises and its queued connection is run.
        idle(1100);
        scale.advertise();
        idle(100);
        runQueuedConnect(MAC);
    }

    @After
    public void scaleOff() {
        ScaleManager.getInstance().release();
    }

    @Test
    public void showsTheChangingWeightAndClosesOnTheLockedReading() {
        scale.sendFrame(SimulatedScale.qnLive(40.0));
        idle(100);
        // Only the start is compared, since more text may follow the weight.
        assertTrue(live.tvScanContext.getText().toString().startsWith("40.0"));
        scale.sendFrame(SimulatedScale.qnLive(70.2));
        idle(100);
        assertTrue(live.tvScanContext.getText().toString().startsWith("70.2"));
        assertFalse(live.isFinishing());
        // A locked frame ends the measurement and closes the screen.
        scale.sendFrame(SimulatedScale.qnLocked(70.2, 500));
        idle(100);
        assertTrue(live.isFinishing());
    }

    @Test
    public void closesWhenTheWeightGoesWithoutLocking() throws Exception {
        scale.sendFrame(SimulatedScale.qnLive(40.0));
        idle(100);
        // A reading of 0.0 does not close the screen at once.
        scale.sendFrame(SimulatedScale.qnLive(0.0));
        idle(100);
        assertFalse(live.isFinishing());
        // a near-empty reading ends the measurement after about 2 s (the engine's timer runs in real time)
        waitFor(live::isFinishing);
    }

    /** No locked reading in the minute the countdown gives: the screen offers BLE detection; retrying counts down again. */
    @Test
    public void theCountdownEndsInTheNotFoundChoice() {
        // Half a minute in there is no dialog yet; after 61 s in all the countdown has run out.
        idle(30_000);
        assertFalse(live.commonDialog.isShowing());
        idle(31_000);
        assertTrue(live.commonDialog.isShowing());
        TextView message = live.commonDialog.findViewById(R.id.dialog_common_message);
        assertEquals(app.getString(R.string.noFindDevice), message.getText().toString());
        live.commonDialog.findViewById(R.id.dialog_common_cancel).performClick();
        // After the retry, 30 s later the countdown reads 30s and the dialog stays closed.
        idle(30_000);
        assertFalse(live.commonDialog.isShowing());
        assertEquals("30s", live.customCountDownView.getText().toString());
    }
}
