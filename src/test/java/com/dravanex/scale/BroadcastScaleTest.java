package com.dravanex.scale;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure.broadcast.BroadcastMeasurer;
import com.dravanex.scale.measure.broadcast.FoodScaleBroadcastController;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.measure.broadcast.ScaleFoodBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.SimulatedBroadcastScale;
import host.SimulatedBroadcastScale.Kind;
import unnamed.ScannerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Advertisement-only scales, begun behind the licence check: the measuring service's work is run
 * directly, and the simulated scale's advertisements reach the app's LE scan.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastScaleTest extends ScaleTestBase {

    @Before
    public void allowScan() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void clearSingletons() {
        if (BroadcastMeasurer.instance != null) {
            BroadcastMeasurer.instance.stop();
        }
        if (FoodScaleBroadcastController.instance != null) {
            FoodScaleBroadcastController.instance.release();
        }
        ScannerManager.instance = null;
        idle(100);
    }

    private void measure(SimulatedBroadcastScale scale, int scaleType) {
        Intent work = connectWork("ACTION_BROADCAST_START_CONNECT", scale.mac, scaleType, bind(scale.mac));
        BleScale bleScale = work.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
        bleScale.setModel(scale.model());
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        Robolectric.buildService(ScaleBroadcastService.class).create().get().onHandleWork(work);
        idle(100);
    }

    @Test
    public void bodyFatScaleReportsWeightAndImpedance() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:11", Kind.BODY_FAT);
        measure(scale, 120);
        scale.weigh(72.5, 500);
        idle(100);
        assertEquals(72.5, weights.get(weights.size() - 1), 0.001);
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        BleScaleData data = measured.get(0);
        assertEquals(500, data.getResistance50());
        assertTrue(data.getBodyfat() > 5 && data.getBodyfat() < 50);
    }
}
