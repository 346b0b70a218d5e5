/*
 * Checks that the weight curve page of the Curve tab averages saved body records over the chosen
 * period and item. It also checks that the page redraws when the period, item or a picked date
 * range changes, reloads after a refresh event, and keeps its choice across the full-screen curve.
 * Each test saves records for one user through save, builds the tab with open, drives it with
 * click and reads the plotted y values back with drawn. The fragment's period and item are static,
 * so clearCurve must restore them after every test or the next test starts from the wrong view.
 */
package com.dornenex.healthu.business.curve;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.curve.weight.WeightCurveActivity;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.history.view.between.CustomBetweenRangeMonthView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;
import unnamed.TimeFormatter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weight curve in the Curve tab, hosted in a plain activity (the main screen, its usual host, does not build yet). */
@RunWith(RobolectricTestRunner.class)
public class WeightCurveTest extends AppTest {
    /**
     * The uid set as current in the preferences, given to the saved user and stamped on every
     * saved record, so they all belong to one user.
     */
    private static final String UID = "u1";
    private AppCompatActivity host;
    private WeightCurveFragment fragment;
    /**
     * Counter behind each record's infoId (r0, r1, ...), which keeps ids distinct within a test.
     */
    private int records;

    @Before
    public void setUp() {
        AppPreferences.getInstance().setUid(UID);
        UserInfo user = new UserInfo();
        user.setUid(UID);
        DatabaseManager.saveUserInfo(user);
    }

    @After
    public void clearCurve() {
        // Unregisters the fragment so that events posted in later tests do not reach a screen left
        // over from this one.
        EventBusManager.getInstance().unregister(fragment);
        // dateType and bType are static and outlive the fragment, so they go back to the values a
        // fresh curve starts with: 1 for the week the tab opens on, and 0 for bType.
        WeightCurveFragment.dateType = 1;
        WeightCurveFragment.bType = 0;
    }

    /**
     * Saves one record at the given local date and hour and returns its timestamp; month is
     * 1-based, so (2024, 3, 4) means 4 March 2024.
     */
    private long save(int year, int month, int day, int hour, double kg, double fat) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field first, so minutes, seconds and milliseconds are 0 and the
        // timestamp does not depend on when the test runs.
        c.clear();
        // Calendar months start at 0, hence month - 1.
        c.set(year, month - 1, day, hour, 0);
        save(c.getTimeInMillis(), kg, fat);
        return c.getTimeInMillis();
    }

    private void save(long time, double kg, double fat) {
        BodyFat record = new BodyFat();
        record.setUid(UID);
        record.setInfoId("r" + records++);
        record.setTimeStamp(time);
        record.setWeightKg(kg);
        record.setFat(fat);
        DatabaseManager.saveBodyFats(Arrays.asList(record));
    }

    /** The Curve tab, whose first page is the weight curve. */
    private void open() {
        // A bare activity hosts the tab; setup takes it through to resumed.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CurveFragment curve = new CurveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, curve).commitNow();
        // Runs what the tab posted to the main looper, after which its page fragments exist.
        idle();
        fragment = (WeightCurveFragment) curve.fragments.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The y values the chart was given to draw. */
    private float[] drawn() {
        // Only the first data set is read, and this fails if the chart holds no data, which is why
        // the heart rate case checks getData for null instead.
        List<Entry> entries = ((LineDataSet) fragment.mChart.getData().getDataSets().get(0)).entries;
        float[] values = new float[entries.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = entries.get(i).getY();
        }
        return values;
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        // Lets the redraw the click posted run before the next assertion.
        idle();
    }

    @Test
    public void drawsEachPeriodAndItemAndReloadsOnEvent() {
        save(2024, 3, 4, 8, 70, 20);
        save(2024, 3, 4, 20, 72, 22);
        save(2024, 3, 5, 8, 69, 21);
        save(2024, 3, 12, 8, 68, 19);
        save(2024, 4, 2, 8, 67, 18);
        long last = save(2025, 1, 10, 8, 66, 17);
        // Weeks come first: the week of 4 March averages (70 + 72 + 69) / 3 = 70.33, then single
        // readings 68, 67 and 66.
        open();

        // a week opens first: averages per week (Monday 4 and Tuesday 5 March share one)
        assertArrayEquals(new float[]{70.3f, 68f, 67f, 66f}, drawn(), 0.01f);
        // Per day, 4 March averages 70 and 72 to 71, followed by 69, 68, 67 and 66.
        click(R.id.tv_day);
        assertArrayEquals(new float[]{71f, 69f, 68f, 67f, 66f}, drawn(), 0.01f);
        // X value 4 is the fifth day point, the last record, so it is labelled with that record's
        // short date.
        assertEquals(TimeFormatter.formatShortDate(last, host), fragment.mChart.getXAxis().formatter.getFormattedValue(4f));
        // Per month, March holds 70, 72, 69 and 68, averaging 69.75; April has 67 and January 2025
        // has 66.
        click(R.id.tv_month);
        assertArrayEquals(new float[]{69.8f, 67f, 66f}, drawn(), 0.01f);
        // Per year, 2024 averages 346 / 5 = 69.2 and 2025 holds only 66.
        click(R.id.tv_year);
        assertArrayEquals(new float[]{69.2f, 66f}, drawn(), 0.01f);
        assertTrue(fragment.tvYear.isSelected());

        // switching the item redraws: body fat per year
        click(R.id.rb_fat);
        // Fat for 2024 is (20 + 22 + 21 + 19 + 18) / 5 = 20, and for 2025 it is 17.
        assertArrayEquals(new float[]{20f, 17f}, drawn(), 0.01f);
        // The label is the item's name followed by its unit.
        assertEquals(getString(R.string.curve_item_fat) + " (%)", fragment.tvWeight.getText().toString());
        // heart rate was never measured: nothing to draw
        click(R.id.rb_heart);
        // With no heart rate values the chart is given no data at all.
        assertNull(fragment.mChart.getData());

        // a new record, then the string the measuring screens post: the curve reloads 300 ms later
        click(R.id.rb_weight);
        // Back on weight and still per year, the June 2025 record joins the 2025 point.
        save(2025, 6, 1, 8, 64, 16);
        EventBusManager.getInstance().post("REFRESH_CURVE_DATA");
        // The post alone does not redraw; the chart still shows the two old points until the delay
        // passes.
        assertEquals(2, drawn().length);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        // 2025 now averages (66 + 64) / 2 = 65.
        assertArrayEquals(new float[]{69.2f, 65f}, drawn(), 0.01f);
    }

    private String getString(int id) {
        return host.getString(id);
    }

    @Test
    public void drawsRangePickedInDialog() {
        // first becomes the 1st of this month at 00:00:10, so its record lies on the first day of
        // the range picked below.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 10);
        // Forty days before the range starts, this record must be left out of the curve.
        save(first.getTimeInMillis() - TimeUnit.DAYS.toMillis(40), 80, 0);
        save(first.getTimeInMillis(), 75, 0);
        save(System.currentTimeMillis(), 74, 0);
        open();

        // Opens the range dialog; the range is picked by tapping its first and last day in the
        // month view found in the dialog's window.
        click(R.id.curve_id_weight_date);
        View month = find(fragment.dateSelectDialog.getWindow().getDecorView(), CustomBetweenRangeMonthView.class);
        tap(month, first);
        tap(month, Calendar.getInstance());
        // the picked range holds two weights: OK is offered
        assertTrue(fragment.dateSelectDialog.okView.isEnabled());
        fragment.dateSelectDialog.okView.performClick();
        idle();

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The date label shows both ends of the range in yyyy-MM-dd form.
        assertEquals(day.format(first.getTime()) + " - " + day.format(Calendar.getInstance().getTime()),
                fragment.curve_id_weight_date.getText().toString());
        // The static date type becomes -1 for a picked range instead of a fixed period.
        assertEquals(-1, WeightCurveFragment.dateType);
        // Only the two readings inside the range are drawn.
        assertArrayEquals(new float[]{75f, 74f}, drawn(), 0.01f);
    }

    @Test
    public void fullScreenCurveHandsItsChoiceBack() {
        save(2024, 3, 4, 8, 70, 20);
        open();
        // Fat is chosen first so the item can be checked on the way out and on the way back.
        click(R.id.rb_fat);
        click(R.id.iv_screen_transfer);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(WeightCurveActivity.class.getName(), request.intent.getComponent().getClassName());
        // Item 3 is the fat just chosen, and date type 1 is the week the tab opened on.
        assertEquals(3, request.intent.getIntExtra("current_slect_item", -1));
        assertEquals(1, request.intent.getIntExtra("current_slect_datetype", -1));

        WeightCurveActivity full = Robolectric.buildActivity(WeightCurveActivity.class, request.intent).setup().get();
        idle();
        // Switching to year on the full-screen curve changes the date type it hands back to 3.
        full.findViewById(R.id.tv_year).performClick();
        full.findViewById(R.id.iv_screen_transfer).performClick();
        assertTrue(full.isFinishing());
        Intent result = shadowOf(full).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(full).getResultCode());
        assertEquals(3, result.getIntExtra("current_slect_item", -1));
        assertEquals(3, result.getIntExtra("current_slect_datetype", -1));

        // Delivers the result to the host, whose fragment takes the period and the item from it.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();
        assertTrue(fragment.tvYear.isSelected());
        assertEquals(R.id.rb_fat, fragment.rgCurve.getCheckedRadioButtonId());
        // One fat reading of 20 gives one yearly point.
        assertArrayEquals(new float[]{20f}, drawn(), 0.01f);
    }
}
