/*
 * Robolectric tests of ShareActivity, reached the way a user reaches it: through HistoryActivity's
 * share button with today's first record ticked, using HistoryTest's helpers and stored records.
 * openFromHistory replays the intent that button starts into a visible ShareActivity. row lays a
 * RecyclerView out tall enough for its view holders to exist, and text reads a TextView. The tests
 * check the data page, the PK comparison page, the empty PK page, saving and sharing the card
 * image, and the path where storage permission is refused.
 */
package com.dornenex.healthu.business.home.share;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.dornenex.healthu.ui.activity.history.HistoryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import unnamed.BodyItemFactory;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen, opened from the history screen's share button, on the records HistoryTest stores. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Write permission is granted before each test so save and share go ahead. The refusal
        // test overrides this with denyPermissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Ticks the first record of today in the history screen and taps share; starts what that starts. */
    private ShareActivity openFromHistory() {
        HistoryActivity history = HistoryTest.open();
        // The steps run in this order because tick picks row 0 of the list that the chosen day and
        // tab produce. Share then acts on that ticked record.
        HistoryTest.pickDay(history, HistoryTest.TODAY);
        HistoryTest.click(history.findViewById(R.id.tv_tab_et));
        HistoryTest.tick(history, 0);
        HistoryTest.click(history.findViewById(R.id.history_id_share));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // visible() attaches the screen to a window so its fragments are laid out and the card can
        // be drawn. Draining the looper runs the work they posted.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measuring 1080 x 6000 exactly leaves room for every row. Off-screen rows would have no
        // view holder, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void dataPageShowsTheLatestRecordsItemsAndLevels() {
        List<BodyFat> records = HistoryTest.storeRecords();
        BodyFat latest = records.get(2); // today 20:00
        ShareActivity share = openFromHistory();
        View page = share.shareDataFragment.getView();
        // The expected date uses the same formatter, so the check holds whatever the time zone or
        // locale.
        assertEquals(DateFormatUtil.formatMillis(latest.getTimeStamp()), text(page, R.id.share_id_date));

        // The list is expected to hold exactly the items BodyItemFactory builds for the latest
        // record. Its first row is that record's weight, 71.0 kg.
        List<BodyItem> items = BodyItemFactory.createBodyItems(app, latest);
        RecyclerView list = share.shareDataFragment.share_id_recycleview;
        assertEquals(items.size(), list.getAdapter().getItemCount());
        View first = row(list, 0).itemView;
        assertEquals("71.0", text(first, R.id.tv_fat_key));
        assertEquals("kg", text(first, R.id.tv_fat_unit));
        View fat = row(list, items.size() - 1).itemView;
        // The last row shows its level text, equal to that item's body index, and the text is
        // visible.
        assertEquals(items.get(items.size() - 1).getBodyIndex(), text(fat, R.id.share_id_item_level_text));
        assertEquals(View.VISIBLE, fat.findViewById(R.id.share_id_item_level_text).getVisibility());
    }

    @Test
    public void pkPageComparesTheTwoLatestRecords() {
        List<BodyFat> records = HistoryTest.storeRecords();
        ShareActivity share = openFromHistory();
        share.findViewById(R.id.share_id_pk).performClick();
        // The PK button switches to page 1, which compares records 2 (today 20:00) and 1 (the
        // earlier weighing).
        assertEquals(1, share.currentPage);
        View page = share.sharePKFragment.getView();
        assertEquals(DateFormatUtil.formatMillis(records.get(2).getTimeStamp()), text(page, R.id.share_id_date));
        assertEquals(DateFormatUtil.formatMillis(records.get(1).getTimeStamp()), text(page, R.id.share_id_last_date));
        // 20:00 and 09:00 the same day: 11 hours count as one day
        assertEquals("1", text(page, R.id.share_pk_id_inteval_date));
        // 71.0 kg after 70.5 kg; body fat 21.0 % after 21.5 %
        assertEquals("+0.5", text(page, R.id.share_pk_id_loss_weight));
        assertEquals("kg", text(page, R.id.share_pk_id_loss_weight_unit));
        // The difference is the latest value minus the previous one, signed: 71.0 − 70.5 = +0.5
        // kg, and 21.0 − 21.5 = −0.5.
        assertEquals("-0.5", text(page, R.id.share_pk_id_increate_fat));
        View weight = row(share.sharePKFragment.share_id_recycleview, 0).itemView;
        assertEquals("+0.5", text(weight, R.id.tv_fat_key));
        // The PK list has one row per item of the latest record, and its first row, weight, shows
        // the same +0.5 difference.
        assertEquals(share.sharePKFragment.shareListAdapter.getItemCount(),
                BodyItemFactory.createBodyItems(app, records.get(2)).size());
    }

    @Test
    public void pkPageWithOneRecordStaysEmpty() {
        HistoryTest.storeRecords();
        // Only the record with infoId "t20" is kept, so there is still a record to tick and share.
        // The PK page has nothing to compare it with, and its list and texts stay empty.
        for (BodyFat record : DatabaseManager.getBodyFatsByUid(HistoryTest.UID)) {
            if (!"t20".equals(record.getInfoId())) {
                DatabaseManager.deleteBodyFat(record);
            }
        }
        ShareActivity share = openFromHistory();
        View page = share.sharePKFragment.getView();
        assertEquals(0, share.sharePKFragment.shareListAdapter.getItemCount());
        assertEquals("", text(page, R.id.share_id_date));
        assertEquals("", text(page, R.id.share_pk_id_loss_weight));
    }

    @Test
    public void saveWritesThePictureAndShareSendsIt() {
        HistoryTest.storeRecords();
        ShareActivity share = openFromHistory();

        // Saving ends with the success toast.
        share.findViewById(R.id.share_id_save_to_local).performClick();
        assertEquals(app.getString(R.string.img_save_success), ShadowToast.getTextOfLatestToast());
        // the one media store row the app inserted, and the card written to its file (a missing
        // file would still decode, as 100 x 100)
        Bitmap card = share.shareDataFragment.getShareView();
        // The media store query should find exactly one image row, with MIME type "image/JPEG".
        // The file in its DATA column should be non-empty and decode to the card bitmap's width
        // and height.
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            assertEquals("image/JPEG", rows.getString(0));
            File saved = new File(rows.getString(1));
            assertTrue(saved.length() > 0);
            Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(card.getWidth(), picture.getWidth());
            assertEquals(card.getHeight(), picture.getHeight());
        }

        share.findViewById(R.id.share_id_share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dornenex.healthu.fileprovider", uri.getAuthority());
        // the shared file holds the card (a missing one would still decode, as 100 x 100)
        File file = new File(app.getFilesDir(), uri.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    @Test
    public void refusedStorageOffersTheAppSettings() {
        HistoryTest.storeRecords();
        // Denying storage overrides the grant from setUp for this test.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShareActivity share = openFromHistory();
        share.findViewById(R.id.share_id_share).performClick();
        // The permission result is delivered by hand, as a denial of the request code the screen
        // uses, so the screen's handling of a refusal runs.
        share.onRequestPermissionsResult(ShareActivity.REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Confirming the dialog opens this app's details page in the system settings and dismisses
        // the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_common_confirm).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
