/*
 * Tests entry and listing of body measurements. BoundaryActivity shows eleven tiles; tapping a
 * tile, or a picture in its style list, opens an AlertDialog whose typed number goes back to the
 * matching tile. Saving writes one Boundary row for the uid that setUp stores, then opens
 * BoundaryRecordActivity, which lists rows in a RecyclerView whose rows hold tiles in a
 * GridLayout. The helpers type into the latest dialog, check a tile's text and completion mark,
 * and lay out the records list by hand so its rows can be read.
 */
package com.dornenex.healthu.boundary;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.record.BoundaryRecordActivity;
import com.dornenex.healthu.boundary.widget.BoundaryStyleItemView;
import com.dornenex.healthu.db.manage.BoundaryService;
import com.dornenex.healthu.entity.Boundary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Body measurements entered tile by tile, saved in BOUNDARY and listed on the records screen. */
@RunWith(RobolectricTestRunner.class)
public class BoundaryTest extends AppTest {

    @Before
    public void setUp() {
        // Every row saved or listed belongs to u1, so rows stored under other uids must stay out
        // of the list.
        AppPreferences.getInstance().setUid("u1");
    }

    /** Taps a tile or a picture (through click) and types the text into the dialog it opens. */
    private static void enter(View click, String text) {
        click.performClick();
        // The dialog the click opened is the latest one; the first EditText found in its window
        // takes the text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs posted main-looper work, so the tile shows the new value before anything
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertTile(BoundaryStyleItemView tile, String value) {
        assertEquals(value, tile.valueView.getText().toString());
        // An empty value leaves the completion mark INVISIBLE, not GONE, so the tile keeps its
        // space.
        assertEquals(value.isEmpty() ? View.INVISIBLE : View.VISIBLE, tile.completeIcon.getVisibility());
    }

    private static BoundaryRecordActivity openRecords(Intent intent) {
        // A null intent is allowed, as the last test does.
        BoundaryRecordActivity records = Robolectric.buildActivity(BoundaryRecordActivity.class, intent).setup().get();
        RecyclerView list = records.findViewById(R.id.boundary_record_id_list);
        // A measure and layout pass with fixed sizes binds the rows now, so getChildAt finds them;
        // 6000 px of height leaves room for every row these tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return records;
    }

    /**
     * The row index is the RecyclerView's child index, which matches the list position only while
     * every row fits on screen, as openRecords ensures.
     */
    private static BoundaryStyleItemView recordTile(BoundaryRecordActivity records, int row, int tile) {
        RecyclerView list = records.findViewById(R.id.boundary_record_id_list);
        GridLayout grid = list.getChildAt(row).findViewById(R.id.boundary_record_item_id_values);
        return (BoundaryStyleItemView) grid.getChildAt(tile);
    }

    @Test
    public void enteredMeasurementsAreSavedAndListedAndAnEmptyTileStaysUnmarked() {
        BoundaryActivity boundary = Robolectric.buildActivity(BoundaryActivity.class).setup().get();
        List<BoundaryStyleItemView> tiles = boundary.tiles;
        // Eleven tiles, counted by index; the tests use tile 0 for the neck, 1 for the shoulder, 3
        // for the left arm and 5 for the waist.
        assertEquals(11, tiles.size());
        enter(tiles.get(0), "35.5");
        enter(tiles.get(1), "44");
        // An empty entry after 44 clears the tile, so the shoulder is saved as 0.
        enter(tiles.get(1), "");
        // The left-arm picture in the style list asks for the left arm too.
        RecyclerView styles = boundary.styleList;
        // 4000 px of width lays out enough pictures for the fourth one (index 3) to exist as a
        // child.
        styles.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        styles.layout(0, 0, 4000, 200);
        enter(styles.getChildAt(3), "30");
        enter(tiles.get(5), "80");

        assertTile(tiles.get(0), "35.5");
        assertTile(tiles.get(1), "");
        // "30" comes back as "30.0", so entered values are parsed to numbers and formatted again;
        // 35.5 keeps its form.
        assertTile(tiles.get(3), "30.0");
        // The direction mark shows on the left-arm tile and not on the neck tile.
        assertEquals(View.VISIBLE, tiles.get(3).directionIcon.getVisibility());
        assertEquals(View.GONE, tiles.get(0).directionIcon.getVisibility());

        boundary.findViewById(R.id.boundary_id_save).performClick();
        List<Boundary> saved = DatabaseManager.getDaoSession().getBoundaryDao().loadAll();
        // Several entries into one screen still give a single row.
        assertEquals(1, saved.size());
        Boundary record = saved.get(0);
        assertEquals("u1", record.getUid());
        assertEquals(35.5, record.getNeck(), 0);
        // The cleared shoulder is stored as 0, not the earlier 44.
        assertEquals(0, record.getShoulder(), 0);
        assertEquals(30, record.getArmLeft(), 0);
        assertEquals(0, record.getArmRight(), 0);
        assertEquals(80, record.getWaist(), 0);
        assertTrue(boundary.isFinishing());

        Intent next = shadowOf(boundary).getNextStartedActivity();
        assertEquals(BoundaryRecordActivity.class.getName(), next.getComponent().getClassName());
        BoundaryRecordActivity records = openRecords(next);
        assertEquals(View.GONE, records.emptyView.getVisibility());
        // The row's date text is the stored timestamp string, shown unchanged.
        assertEquals(record.getTimeStamp(), ((android.widget.TextView) records.findViewById(R.id.boundary_record_item_id_date)).getText().toString());
        assertTile(recordTile(records, 0, 0), "35.5");
        // A zero value shows as an empty, unmarked tile.
        assertTile(recordTile(records, 0, 1), "");
        assertTile(recordTile(records, 0, 5), "80.0");
    }

    @Test
    public void savingNothingStoresNothing() {
        BoundaryActivity boundary = Robolectric.buildActivity(BoundaryActivity.class).setup().get();
        // Saving with every tile empty shows a toast, stores no row, keeps the screen open and
        // starts nothing.
        boundary.findViewById(R.id.boundary_id_save).performClick();
        assertTrue(DatabaseManager.getDaoSession().getBoundaryDao().loadAll().isEmpty());
        assertEquals(boundary.getString(R.string.boundary_enter_one), ShadowToast.getTextOfLatestToast());
        assertFalse(boundary.isFinishing());
        assertNull(shadowOf(boundary).getNextStartedActivity());
    }

    @Test
    public void recordsListOnlyTheUsersKeptRecordsNewestFirst() {
        BoundaryRecordActivity none = openRecords(null);
        // With no rows the empty view is visible.
        assertEquals(View.VISIBLE, none.emptyView.getVisibility());

        BoundaryService.save(new Boundary(null, 0, null, "u1", 0, 30, 0, 0, 0, 0, 70, 0, 0, 0, 0, 0, "2024-03-01 08:00:00"));
        BoundaryService.save(new Boundary(null, 0, null, "u1", 0, 31, 0, 0, 0, 0, 71, 0, 0, 0, 0, 0, "2024-03-09 08:00:00"));
        // The -1 in the second argument marks a row that is not kept, and the next row belongs to
        // u2; neither is listed.
        BoundaryService.save(new Boundary(null, -1, null, "u1", 0, 32, 0, 0, 0, 0, 72, 0, 0, 0, 0, 0, "2024-03-10 08:00:00"));
        BoundaryService.save(new Boundary(null, 0, null, "u2", 0, 33, 0, 0, 0, 0, 73, 0, 0, 0, 0, 0, "2024-03-11 08:00:00"));
        BoundaryRecordActivity records = openRecords(null);
        // Only u1's two kept rows remain, newest first: 31 from March 9, then 30 from March 1.
        assertEquals(2, records.adapter.getItemCount());
        assertTile(recordTile(records, 0, 0), "31.0");
        assertTile(recordTile(records, 1, 0), "30.0");
    }
}
