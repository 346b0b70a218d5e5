/*
 * Robolectric tests of the comparison screens reached from the history screen and from
 * PkListDataActivity, checking the values, marks and layout they show and the image they save.
 * setUp grants the storage permissions the save needs and stores the records the HistoryTest
 * helpers later list. compare drives HistoryActivity through those helpers and returns the intent
 * it starts; tests build PkActivity or WeightMoreDataCompareActivity from it. clearPickedRecords
 * replaces the static pkItemEventList after every test so picks do not carry into the next.
 * savedImages counts content-resolver inserts as saved images.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.viewHolder.RVHolder;
import com.dornenex.healthu.boundary.widget.HScrollView;
import com.dornenex.healthu.business.curve.weight.pk.WeightMoreDataCompareActivity;
import com.dornenex.healthu.entity.PkItem;
import com.dornenex.healthu.entity.PkItemEventHeaderVo;
import com.dornenex.healthu.entity.PkItemEventVo;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.dornenex.healthu.ui.activity.history.HistoryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CompareItem;

import static com.dornenex.healthu.ui.activity.history.HistoryTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Records picked on the history screen compared: two side by side (PK), more per day; both saved as an image. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest extends AppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With both granted, saving goes straight to the content resolver without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Five records in all: three today and two on another day, as the list and grouping tests
        // count.
        HistoryTest.storeRecords();
    }

    @After
    public void clearPickedRecords() {
        // The field is static, so it outlives one test's activities in the same process.
        PkListDataActivity.pkItemEventList = new ArrayList<>();
    }

    /** Ticks the given rows of today's list on the history screen (none: all records, from the title menu) and taps Compare. */
    private Intent compare(int... rows) {
        HistoryActivity history = HistoryTest.open();
        HistoryTest.pickDay(history, HistoryTest.TODAY);
        // This tap comes before any row is ticked.
        click(history.findViewById(R.id.tv_tab_et));
        for (int row : rows) {
            HistoryTest.tick(history, row);
        }
        // With no rows given, the title menu's current-month item picks the records instead; its
        // performClick needs no idle, as the comparison click that follows idles the looper.
        if (rows.length == 0) {
            click(history.iv_title_share);
            history.findViewById(R.id.weight_history_id_current_month_data).performClick();
        }
        click(history.findViewById(R.id.history_id_comparision));
        return shadowOf(history).getNextStartedActivity();
    }

    private int savedImages() {
        // Each insert the shadow recorded is taken as one saved image; a test that saves once
        // expects exactly 1.
        return shadowOf(app.getContentResolver()).getInsertStatements().size();
    }

    @Test
    public void twoPickedShowEachMetricOldAndNewWithItsMarkAndSaveTheScreenshot() {
        // a 12-hour device: the header keeps the time's AM/PM
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.TIME_12_24, "12");
        // Rows 1 and 2 of today's list are the two records named below.
        Intent intent = compare(1, 2);
        assertEquals(PkActivity.class.getName(), intent.getComponent().getClassName());
        PkActivity pk = Robolectric.buildActivity(PkActivity.class, intent).setup().get();

        // newer record (today 09:00, 70.5 kg) on the left, older (today 08:00, 72 kg) on the right
        assertEquals("09:00AM", pk.tv_time.getText().toString());
        assertEquals("08:00AM", pk.tv_time1.getText().toString());
        PkItem weight = pk.pkItems.get(0);
        assertEquals(app.getString(R.string.weight), weight.getName());
        assertEquals("70.5", weight.getValue());
        assertEquals("72.0", weight.getValue2());
        // 70.5 is below 72.0, so the newer value is down against the older and weight takes
        // pk_down.
        assertEquals(R.mipmap.pk_down, weight.getType());
        PkItem fat = pk.pkItems.get(2);
        assertEquals(app.getString(R.string.bodyFat), fat.getName());
        assertEquals(R.mipmap.pk_up, fat.getType());
        // each row is shown
        RecyclerView list = pk.recycler_pk;
        // Robolectric does not lay views out on its own; measuring and laying out a 1080 × 4000
        // area makes the list bind rows so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals(app.getString(R.string.weight), name.getText().toString());

        click(pk.iv_title_share);
        // Share saves one image and shows the success toast.
        assertEquals(1, savedImages());
        assertEquals(app.getString(R.string.img_save_success), ShadowToast.getTextOfLatestToast());
    }

    /** A row holder that showed a row without a mark shows the mark of the next row bound to it. */
    @Test
    public void aRecycledPkRowShowsItsMarkAgain() {
        PkActivity pk = Robolectric.buildActivity(PkActivity.class, compare(1, 2)).setup().get();
        int plain = -1;
        // The loop ends at the first item whose type is 0, that is one shown without a mark.
        for (int i = 0; i < pk.pkItems.size() && plain < 0; i++) {
            // A marked item resets plain to -1, so the loop goes on to the next index.
            plain = pk.pkItems.get(i).getType() == 0 ? i : -1;
        }
        // The holder is made directly from the adapter, so one holder can be bound twice without
        // scrolling.
        RVHolder holder = pk.pkAdapter.createViewHolder(pk.recycler_pk, 0);
        pk.pkAdapter.bindViewHolder(holder, plain);
        // Row 0 is weight, which has pk_down, so its mark must be visible after the plain row hid
        // it.
        pk.pkAdapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_level_type).getVisibility());
    }

    @Test
    public void allPickedAreGroupedPerDayAndSaved() {
        Intent intent = compare();
        assertEquals(WeightMoreDataCompareActivity.class.getName(), intent.getComponent().getClassName());
        WeightMoreDataCompareActivity more = Robolectric.buildActivity(WeightMoreDataCompareActivity.class, intent).setup().get();
        List<CompareItem> rows = more.mAdapter.getData();
        // today's three records under one header, the other day's two under another
        assertEquals(7, rows.size());
        // Uses the same pattern and default locale as the headers, so the test matches in any
        // locale.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault());
        assertEquals(day.format(HistoryTest.TODAY.getTime()), ((PkItemEventHeaderVo) rows.get(0)).getTimeStamp());
        assertEquals(day.format(HistoryTest.OTHER_DAY.getTime()), ((PkItemEventHeaderVo) rows.get(4)).getTimeStamp());
        for (int i : new int[]{1, 2, 3, 5, 6}) {
            assertTrue(rows.get(i) instanceof PkItemEventVo);
        }
        // no record has a heart rate, so its column stays hidden, in kilograms too
        assertFalse(more.mAdapter.isHasHeartRate);

        // mRight saves the screen as one image, as share does on the PK screen.
        click(more.mRight);
        assertEquals(1, savedImages());
    }

    /** Rows scrolled sideways stay in step: one that comes into view afterwards shows the same columns. */
    @Test
    public void aRowComingIntoViewTakesTheSidewaysOffsetOfTheOthers() {
        WeightMoreDataCompareActivity more = Robolectric.buildActivity(WeightMoreDataCompareActivity.class, compare()).setup().get();
        RecyclerView list = more.recyclerView;
        // Lets the list's posted work run so its children exist before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child 1 is the first record row under the first header.
        HScrollView row = list.getChildAt(1).findViewById(R.id.weight_compare_item_scroll);
        row.scrollTo(100, 0);
        // The vertical scroll brings new rows into view; the idle after it lets them bind.
        list.scrollBy(0, 2000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        HScrollView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.weight_compare_item_scroll);
        // 100 is the offset given to the first row.
        assertEquals(100, last.getScrollX());
    }

    /** The data-comparison list: all of the user's records, open to picking; two picked go side by side, three to the many-compare screen. */
    @Test
    public void comparisonListComparesThePickedRecords() {
        PkListDataActivity list = Robolectric.buildActivity(PkListDataActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<com.dornenex.healthu.entity.BodyFat> records = list.adapter.getData();
        // The screen lists all five stored records.
        assertEquals(5, records.size());
        HistoryTest.tick(list, 0);
        HistoryTest.tick(list, 1);
        click(list.findViewById(R.id.history_id_comparision));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PkActivity.class.getName(), intent.getComponent().getClassName());
        PkActivity pk = Robolectric.buildActivity(PkActivity.class, intent).setup().get();
        // The first ticked record fills the left value, the second the right value.
        assertEquals(String.valueOf(records.get(0).getWeightKg()), pk.pkItems.get(0).getValue());
        assertEquals(String.valueOf(records.get(1).getWeightKg()), pk.pkItems.get(0).getValue2());

        // The first two stay ticked, so this makes three picks and opens the many-compare screen
        // instead of PK.
        HistoryTest.tick(list, 2);
        click(list.findViewById(R.id.history_id_comparision));
        assertEquals(WeightMoreDataCompareActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
