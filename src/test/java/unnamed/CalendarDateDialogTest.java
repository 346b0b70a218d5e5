/*
 * Drives the weight curve's CalendarDateDialog and the history screen's HistoryDateView on a plain
 * activity by tapping day cells of their month views. The dialog takes a start tap then an end
 * tap, shows them in its start and end fields and reports the pair to onRangeSelected;
 * updateConfirmButton is then given a count of weights in the range, and with zero OK is disabled
 * and a notice shown. onRangeConfirmed is reached through OK, while a tap on the root view closes
 * the dialog without it. HistoryDateView hands each tapped day to its listener, and its arrow only
 * turns the month.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.activity.history.view.HistoryDateView;
import com.dornenex.healthu.ui.activity.history.view.SingleMonthView;
import com.dornenex.healthu.ui.activity.history.view.between.CustomBetweenRangeMonthView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The range dialog of the weight curve and the day calendar of the history screen. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDateDialogTest extends AppTest {
    private Activity activity;
    /**
     * Every listener call lands here as selected or confirmed followed by both dates, so the order
     * and count of calls can be asserted.
     */
    private final List<String> picks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opened as WeightCurveFragment opens it. */
    private CalendarDateDialog openDialog() {
        CalendarDateDialog dialog = new CalendarDateDialog(activity, R.style.dialog);
        // The provider returns a list holding only today's date as yyyy-MM-dd.
        dialog.setDateListProvider(() -> Arrays.asList(DateFormatUtil.getCurrentDate("yyyy-MM-dd")));
        dialog.setOnRangeSelectListener(new CalendarDateDialog.RangeSelectListener() {
            @Override
            public void onRangeSelected(String startDate, String endDate) {
                picks.add("selected " + startDate + " " + endDate);
            }

            @Override
            public void onRangeConfirmed(String startDate, String endDate) {
                picks.add("confirmed " + startDate + " " + endDate);
            }
        });
        dialog.show();
        // Idling runs the pending layout so the month views have a size before a tap; the first
        // test checks width above zero.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * day and firstOfMonth both read the current time, so the dates tapped and the month shown
     * depend on the day the test runs.
     */
    private static Calendar day(int offsetFromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetFromToday);
        return c;
    }

    private static Calendar firstOfMonth() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * Calendar months are zero-based, hence the plus one, and nothing is zero-padded: month index
     * 2, day 5 gives year/3/5.
     */
    private static String ymd(Calendar c) {
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void pickedRangeReachesListenerAsStartAndEnd() {
        CalendarDateDialog dialog = openDialog();
        View month = find(dialog.calendarView, CustomBetweenRangeMonthView.class);
        assertTrue(month.getWidth() > 0);

        tap(month, firstOfMonth());
        assertEquals(ymd(firstOfMonth()), dialog.startDateView.getText().toString());
        // After one tap only the start is set, so OK stays disabled.
        assertFalse(dialog.okView.isEnabled());
        tap(month, day(0));
        String range = ymd(firstOfMonth()) + " " + ymd(day(0));
        // onRangeSelected fires once, on the second tap, with the earlier day as start.
        assertEquals(Arrays.asList("selected " + range), picks);
        assertEquals(ymd(day(0)), dialog.endDateView.getText().toString());

        // The curve's range query found weights: OK confirms the range and closes the dialog.
        dialog.updateConfirmButton(2);
        dialog.okView.performClick();
        assertEquals("confirmed " + range, picks.get(1));
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void futureDayAndEmptyPeriodAreNotTaken() {
        CalendarDateDialog dialog = openDialog();
        View month = find(dialog.calendarView, CustomBetweenRangeMonthView.class);
        tap(month, day(0));
        // The calendar turns down a day after today: no end, nothing handed on.
        tap(month, day(1));
        assertTrue(picks.isEmpty());
        assertEquals(activity.getString(R.string.end_date), dialog.endDateView.getText().toString());

        // Tapping today after the refused tap makes a one-day range, the single selected entry
        // counted at the end.
        tap(month, day(0));
        dialog.updateConfirmButton(0);
        assertFalse(dialog.okView.isEnabled());
        assertEquals(activity.getString(R.string.current_cycle_no_weight), dialog.remindView.getText().toString());
        // A tap beside the calendar closes it without confirming.
        dialog.rootView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, picks.size());
    }

    @Test
    public void historyDateViewHandsTappedDayOn() {
        // Built with null attributes and set as the activity's content so the idle below lays it
        // out.
        HistoryDateView dateView = new HistoryDateView(activity, null);
        activity.setContentView(dateView);
        shadowOf(Looper.getMainLooper()).idle();
        List<com.haibin.calendarview.Calendar> days = new ArrayList<>();
        dateView.setOnDateChangeListener(days::add);

        tap(find(dateView, SingleMonthView.class), firstOfMonth());
        assertEquals(1, days.size());
        assertEquals(firstOfMonth().get(Calendar.YEAR), days.get(0).getYear());
        // This calendar's month is one-based, unlike java.util.Calendar, hence the plus one on the
        // expected side.
        assertEquals(firstOfMonth().get(Calendar.MONTH) + 1, days.get(0).getMonth());
        assertEquals(1, days.get(0).getDay());

        // The arrow turns to the next month and titles it; no day is handed on.
        String title = dateView.titleView.getText().toString();
        dateView.findViewById(R.id.nextMonthView).performClick();
        Calendar next = firstOfMonth();
        next.add(Calendar.MONTH, 1);
        // The title is the month abbreviation and year joined by a dot, formatted in LocaleUtils'
        // locale.
        assertEquals(new java.text.SimpleDateFormat("MMM.yyyy", LocaleUtils.getLocale()).format(next.getTime()),
                dateView.titleView.getText().toString());
        assertFalse(title.equals(dateView.titleView.getText().toString()));
        // Turning the month hands no day on, so the list still holds the single tapped day.
        assertEquals(1, days.size());
    }
}
