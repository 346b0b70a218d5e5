/*
 * Opens the day history screen on six stored body records and checks the day list, select mode,
 * the title menu and deletion, both offline and against the test backend. Before each test, setUp
 * stores three records of the current user for today, two for another day of the same month, and
 * one of a second user for today. Helpers tap a day cell in the calendar's month view, force a
 * layout of the list so its rows exist, and tick a row's check box. Lists are shown newest first,
 * and every test works on today's rows, so positions 0, 1 and 2 are t20, t9 and t8.
 */
package com.dornenex.healthu.ui.activity.history;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.google.gson.JsonObject;
import com.haibin.calendarview.BaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.BackendServer;
import unnamed.ApiClient;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.HttpCallback;
import unnamed.HttpResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history of one day, opened as the home screen opens it, on records of the current user on two days. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {
    /**
     * The current user's uid; the record x9 belongs to u2 and must never be listed.
     */
    public static final String UID = "u1";
    /** Today, and a second day of the same month (the day before, or after on the 1st). */
    public static final Calendar TODAY = Calendar.getInstance();
    public static final Calendar OTHER_DAY = Calendar.getInstance();

    static {
        // Keeps both days in one month, so pickDay's arithmetic on the month view finds both
        // cells.
        OTHER_DAY.add(Calendar.DAY_OF_MONTH, TODAY.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
    }

    private static long at(Calendar day, int hour) {
        // Works on a copy, so TODAY and OTHER_DAY are never changed. The time is set to the whole
        // hour.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Only the ids, uid, time, weight, fat and water vary between records. Weight is passed twice,
     * once as kg and once as kg × 0.8; every other argument is the same for all records.
     */
    private static BodyFat record(String infoId, String uid, long time, double kg, double fat, double water) {
        return new BodyFat(null, uid, infoId, fat, 30, 8, 1500, water, 3, 18, kg * 0.8, 1, 20, 30, 80, 5, 65, kg,
                1, 175, 30, 500, 0, time, "scale", "scale", 23, 0, 0, 0, 12, 0);
    }

    /** Three records today (08:00, 09:00, 20:00), two on the other day, one of another user today. */
    public static List<BodyFat> storeRecords() {
        // Setting the uid first makes u1 the current user whose records are shown.
        AppPreferences.getInstance().setUid(UID);
        List<BodyFat> records = new ArrayList<>();
        records.add(record("t8", UID, at(TODAY, 8), 72.0, 20.0, 55));
        records.add(record("t9", UID, at(TODAY, 9), 70.5, 21.5, 55));
        // t20 has zero water, unlike the others.
        records.add(record("t20", UID, at(TODAY, 20), 71.0, 21.0, 0));
        records.add(record("o8", UID, at(OTHER_DAY, 8), 73.0, 22.0, 55));
        records.add(record("o21", UID, at(OTHER_DAY, 21), 72.5, 22.0, 55));
        records.add(record("x9", "u2", at(TODAY, 9), 60.0, 25.0, 50));
        DatabaseManager.saveBodyFats(records);
        return records;
    }

    public static HistoryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        // Lets the work queued during setup run before the test uses the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    /** ButterKnife's click listeners take the next click only once the main looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day's cell in the calendar's month view. */
    public static void pickDay(HistoryActivity history, Calendar day) {
        BaseView month = find(history.history_id_dateview.calendarView, BaseView.class);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int weekStart = history.history_id_dateview.calendarView.mDelegate.getWeekStart();
        int offset = (first.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int index = offset + day.get(Calendar.DAY_OF_MONTH) - 1;
        float x = (index % 7) * month.mItemWidth + month.mItemWidth / 2f;
        float y = (index / 7) * month.mItemHeight + month.mItemHeight / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap, which selects that day.
        month.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idleLayout(history);
    }

    /**
     * Runs the looper, then measures and lays out the list at a fixed 1080×6000. This gives every
     * row of a day room to be laid out, so view holders and children can be looked up.
     */
    private static void idleLayout(HistoryActivity history) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.history_id_recycleView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
    }

    /** Ticks the check box of the row at the position. */
    public static void tick(HistoryActivity history, int position) {
        // Laid out before, so the holder at that position exists, and again after, so the ticked
        // state is reflected in the rows.
        idleLayout(history);
        RecyclerView.ViewHolder row = history.history_id_recycleView.findViewHolderForAdapterPosition(position);
        ((CheckBox) row.itemView.findViewById(R.id.history_horizontal_item_ic_checkbox)).performClick();
        idleLayout(history);
    }

    private static List<String> infoIds(List<BodyFat> records) {
        List<String> ids = new ArrayList<>();
        for (BodyFat record : records) {
            ids.add(record.getInfoId());
        }
        return ids;
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        storeRecords();
    }

    @Test
    public void pickingADayListsThatDaysRecordsOfTheCurrentUser() {
        HistoryActivity history = open();
        pickDay(history, OTHER_DAY);
        assertEquals(List.of("o21", "o8"), infoIds(history.adapter.getData()));
        pickDay(history, TODAY);
        assertEquals(List.of("t20", "t9", "t8"), infoIds(history.adapter.getData()));
        // All three rows are children, since the forced layout leaves room for them.
        assertEquals(3, history.history_id_recycleView.getChildCount());
    }

    @Test
    public void selectModeAndTitleMenu() {
        HistoryActivity history = open();
        pickDay(history, TODAY);
        // The edit tab turns on select mode, which shows a check box on each row and the title's
        // menu icon.
        click(history.findViewById(R.id.tv_tab_et));
        idleLayout(history);
        assertTrue(history.adapter.isSelect());
        assertEquals(View.VISIBLE, history.iv_title_share.getVisibility());
        CheckBox box = history.history_id_recycleView.getChildAt(0).findViewById(R.id.history_horizontal_item_ic_checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());

        tick(history, 1);
        assertEquals(List.of("t9"), infoIds(history.adapter.getSelectData()));
        // The options bar shows while at least one row is selected and hides again when none is.
        assertEquals(View.VISIBLE, history.history_id_other_options.getVisibility());

        // title menu: "current" selects the first record only
        click(history.iv_title_share);
        assertTrue(history.mTitleMenu.isShowing());
        history.findViewById(R.id.weight_history_id_current_data).performClick();
        assertFalse(history.mTitleMenu.isShowing());
        // Choosing "current" replaces the earlier t9 choice with the first row, t20.
        assertEquals(List.of("t20"), infoIds(history.adapter.getSelectData()));

        // "all" selects every row, and toggles back to none
        click(history.iv_title_share);
        history.findViewById(R.id.weight_history_id_current_month_data).performClick();
        assertTrue(history.adapter.isAllSelect());
        assertEquals(3, history.adapter.getSelectData().size());
        history.findViewById(R.id.weight_history_id_current_month_data).performClick();
        assertEquals(0, history.adapter.getSelectData().size());
        // The second "all" press clears the selection, so the options bar goes away.
        assertEquals(View.GONE, history.history_id_other_options.getVisibility());

        // cancel leaves select mode
        click(history.tv_loginBack);
        assertFalse(history.adapter.isSelect());
        assertEquals(View.VISIBLE, history.tv_tab_et.getVisibility());
    }

    /**
     * Goes through the whole deletion path: pick today, enter select mode, tick one row, press
     * delete, then confirm in the dialog that appears.
     */
    private void deleteRow(HistoryActivity history, int position) {
        pickDay(history, TODAY);
        click(history.findViewById(R.id.tv_tab_et));
        idleLayout(history);
        tick(history, position);
        click(history.findViewById(R.id.history_id_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
    }

    @Test
    public void deletingASelectedRecordWithoutAccountRemovesItLocally() {
        HistoryActivity history = open();
        // Not logged in, so only the local database is changed.
        deleteRow(history, 1);
        idleLayout(history);
        assertEquals(List.of("t20", "t8"), infoIds(history.adapter.getData()));
        // Only t9 is gone; the other day's records are untouched and u2's are not listed, since
        // this looks up by UID.
        assertEquals(List.of("t20", "t8", "o21", "o8"), infoIds(DatabaseManager.getBodyFatsByUid(UID)));
    }

    @Test
    public void deletingWhenLoggedInRemovesItOnTheBackendToo() throws Exception {
        BackendServer backend = backend();
        // The backend gets its own copy of t9, so the logged-in deletion has something to remove
        // there.
        JsonObject onServer = new JsonObject();
        onServer.addProperty("infoId", "t9");
        onServer.addProperty("uid", UID);
        onServer.addProperty("weightKg", 70.5);
        onServer.addProperty("timeStamp", "" + at(TODAY, 9));
        backend.bodyFats.add(onServer);
        AppPreferences.getInstance().setLoginStatus(true);

        HistoryActivity history = open();
        deleteRow(history, 1);
        // The deletion finishes asynchronously, so the test waits until t9 is no longer stored
        // locally.
        waitFor(() -> !DatabaseManager.getBodyFatsByUid(UID).stream().anyMatch(r -> "t9".equals(r.getInfoId())));
        idleLayout(history);
        assertEquals(List.of("t20", "t8"), infoIds(history.adapter.getData()));

        // the backend no longer lists it
        String[] list = new String[1];
        // Asks for the first page of up to 20 records of UID.
        ApiClient.getInstance().fetchBodyFats(UID, app, 1, 20, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                list[0] = response.getBody();
            }
        });
        waitFor(() -> list[0] != null);
        assertFalse(list[0].contains("t9"));
    }

    @Test
    public void deleteWithNothingSelectedDoesNothing() {
        HistoryActivity history = open();
        pickDay(history, TODAY);
        click(history.findViewById(R.id.tv_tab_et));
        // Presses delete in select mode without ticking any row.
        click(history.findViewById(R.id.history_id_delete));
        // No confirmation dialog was opened, and u1's five records are all still stored.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(5, DatabaseManager.getBodyFatsByUid(UID).size());
    }
}
