/*
 * Robolectric tests feed advertisement-only scales to the measuring code and check what reaches
 * the app. Each test builds a SimulatedBroadcastScale, hands the matching service its connect work
 * through measure or measureFood, then has the scale weigh or pair while the main looper is idled.
 * Body-fat readings arrive in the listener lists of ScaleTestBase, and food-scale readings arrive
 * as local broadcasts collected in food. BroadcastMeasurer, FoodScaleBroadcastController and
 * ScannerManager are static singletons, so clearSingletons stops and clears them after every test
 * to keep one test's scan from reaching the next.
 */
package com.dravanex.scale;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.decoder.broadcast.BroadcastQS1DecoderImpl;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Advertisement-only scales, begun behind the licence check: the measuring service's work is run
 * directly, and the simulated scale's advertisements reach the app's LE scan.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastScaleTest extends ScaleTestBase {

    /**
     * Every food-scale broadcast in arrival order; the tests index into it, so earlier intents of
     * a measurement keep their positions.
     */
    private final List<Intent> food = new ArrayList<>();
    private final BroadcastReceiver foodTap = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            food.add(intent);
        }
    };

    @Before
    public void allowScan() {
        // Fine location is granted before any scan starts, and foodTap is registered for the
        // food-scale data action.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocalBroadcastManager.getInstance(app).registerReceiver(foodTap, new IntentFilter("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA"));
    }

    @After
    public void clearSingletons() {
        // Each singleton may already be null when a test ended the measurement itself, as the
        // foreign-key tests do, so each is checked before it is stopped.
        if (BroadcastMeasurer.instance != null) {
            BroadcastMeasurer.instance.stop();
        }
        if (FoodScaleBroadcastController.instance != null) {
            FoodScaleBroadcastController.instance.release();
        }
        // Idling after stop and release runs the work they post while this test still owns the
        // looper; the receiver is removed last so food broadcasts from that work still land here.
        ScannerManager.instance = null;
        idle(100);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(foodTap);
    }

    /**
     * Builds the connect work for the bound user, sets the simulated scale's model on the scale
     * extra and calls onHandleWork on a freshly created service, skipping the job queue.
     */
    private void measure(SimulatedBroadcastScale scale, int scaleType) {
        Intent work = connectWork("ACTION_BROADCAST_START_CONNECT", scale.mac, scaleType, bind(scale.mac));
        BleScale bleScale = work.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
        bleScale.setModel(scale.model());
        // The scale is put back after setModel so the intent handed on carries the model.
        work.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        Robolectric.buildService(ScaleBroadcastService.class).create().get().onHandleWork(work);
        idle(100);
    }

    private void measureFood(boolean doubleFunction) {
        Intent work = new Intent("ACTION_FOOD_BROADCAST_START_CONNECT").putExtra("EXTRA_USE_DOUBLE_FUNTION", doubleFunction);
        Robolectric.buildService(ScaleFoodBroadcastService.class).create().get().onHandleWork(work);
        // The food path gets a 600 ms idle, against measure's 100 ms, before the scale starts
        // advertising.
        idle(600);
    }

    private double lastFoodWeight() {
        // Reads the weight of the newest food broadcast, or 0 when the extra is absent; on an
        // empty list the index is -1 and get throws.
        return food.get(food.size() - 1).getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0);
    }

    @Test
    public void bodyFatScaleReportsWeightAndImpedance() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:11", Kind.BODY_FAT);
        measure(scale, 120);
        scale.weigh(72.5, 500);
        idle(100);
        // Only the newest live weight is checked, while results holds the final readings.
        assertEquals(72.5, weights.get(weights.size() - 1), 0.001);
        // the repeated stable advertisement gives one result
        assertEquals(1, results.size());
        assertEquals(72.5, results.get(0).getWeight(), 0.001);
        // measured is filled from the real-time data broadcast. The 500 ohm comes back unchanged
        // as resistance50, and body fat is only checked to lie between 5 and 50.
        BleScaleData data = measured.get(0);
        assertEquals(500, data.getResistance50());
        assertTrue(data.getBodyfat() > 5 && data.getBodyfat() < 50);
    }

    @Test
    public void weightOnlyScaleReportsWeight() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:12", Kind.WEIGHT_ONLY);
        measure(scale, 122);
        scale.weigh(60.3, 0);
        idle(100);
        assertEquals(60.3, weights.get(weights.size() - 1), 0.001);
        assertEquals(1, results.size());
        assertEquals(60.3, results.get(0).getWeight(), 0.001);
    }

    @Test
    public void qs1PairsByKeyAndRefusesAForeignKey() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:13", Kind.QS1);
        measure(scale, 124);
        // not yet paired: the scale sends FFFFFF, and the phone answers with its key
        scale.weigh(71.0, 480);
        idle(100);
        // The 100 ms idle gives the phone its turn to answer the unpaired advertisement before
        // pair() is checked.
        assertTrue(scale.pair());
        scale.weigh(72.5, 500);
        idle(100);
        assertEquals(72.5, results.get(results.size() - 1).getWeight(), 0.001);
        assertEquals(500, measured.get(measured.size() - 1).getResistance50());

        // With a key other than the one agreed in pairing, the reading is dropped: the result
        // count stays the same and the measurement ends.
        int count = results.size();
        scale.key = "0A0B0C";
        scale.weigh(73.0, 500);
        idle(100);
        assertEquals(count, results.size());
        // the measurement ended
        assertNull(BroadcastMeasurer.instance);
    }

    /** A QS1 paired elsewhere ends the measurement, and its decoder stops restarting the advertiser. */
    @Test
    public void qs1PairedElsewhereStopsItsAdvertiserRestarts() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:17", Kind.QS1);
        measure(scale, 124);
        // The decoder is taken before the reading, because the refused key clears
        // BroadcastMeasurer.instance.
        BroadcastQS1DecoderImpl decoder = (BroadcastQS1DecoderImpl) BroadcastMeasurer.instance.decoder;
        scale.key = "0A0B0C";
        scale.weigh(73.0, 500);
        idle(100);
        assertNull(BroadcastMeasurer.instance);
        // The check is that no scanTask is left posted on the decoder's handler once the
        // measurement is gone.
        assertFalse(BroadcastQS1DecoderImpl.getHandler().hasCallbacks(decoder.scanTask));
    }

    @Test
    public void qs1StoredRecordsArriveOnce() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:16", Kind.QS1);
        measure(scale, 124);
        // stored-record packets {number, records left}: a batch of two, then a batch of one
        int[][] records = {{1, 2}, {2, 1}, {3, 1}};
        for (int[] record : records) {
            byte[] r = new byte[23];
            r[1] = (byte) 0xFF;
            r[4] = 0x7C;
            r[6] = 0x1C;
            r[7] = 0x52;
            r[8] = (byte) record[0];
            r[10] = 0x20;
            r[13] = r[14] = r[15] = (byte) 0xFF;
            r[18] = (byte) record[1];
            // Passed with a null first argument, so the packet bytes alone drive the decoder here.
            BroadcastMeasurer.instance.decoder.onNotify(null, r);
            idle(100);
        }
        assertEquals(3, stored.size());
    }

    @Test
    public void foodietPairsByKeyAndRefusesAForeignKey() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:14", Kind.FOODIET);
        // bind only registers the receivers and listener; the food service's work carries no scale
        // or user, only the double-function flag.
        bind(scale.mac);
        measureFood(true);
        scale.weigh(120.0, 0);
        idle(100);
        assertTrue(scale.pair());
        // grams in tenths: past the 655.35 that hundredths in 16 bits could carry
        scale.weigh(4800.0, 0);
        idle(100);
        // At tenths, 4800.0 g becomes 48000, still below 65535; at hundredths it would be 480000
        // and would not fit in 16 bits.
        assertEquals(4800.0, lastFoodWeight(), 0.001);

        int count = food.size();
        scale.key = "0A0B0C";
        scale.weigh(300.0, 0);
        idle(100);
        // The foreign-key reading adds no broadcast and releases the controller singleton.
        assertEquals(count, food.size());
        assertNull(FoodScaleBroadcastController.instance);
    }

    @Test
    public void kitchenScaleSendsFoodScaleData() {
        SimulatedBroadcastScale scale = new SimulatedBroadcastScale(app, "AA:BB:CC:DD:EE:15", Kind.KITCHEN);
        // No bind here: the kitchen scale's reading is checked only through the food broadcasts.
        measureFood(false);
        scale.weigh(1234.5, 0);
        idle(100);
        // One reading yields four broadcasts. The one at index 1 is marked not steady, and the
        // last is steady, with the final weight and the scale's address.
        assertEquals(4, food.size());
        assertFalse(food.get(1).getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", true));
        assertTrue(food.get(3).getBooleanExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", false));
        assertEquals(1234.5, lastFoodWeight(), 0.001);
        assertEquals(scale.mac, food.get(3).getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));
    }
}
