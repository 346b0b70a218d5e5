/*
 * Robolectric tests of the message centre (MineNotifyMessageActivity), its message detail and a
 * visited user's preview, each talking to the BackendServer that backend() returns. Each test
 * seeds the backend with accounts, messages or records, opens a screen and, because replies are
 * asynchronous, polls with waitFor until the screen shows the result. The tests then check the
 * backend's own maps. shown reads the list adapter's data, and pickInMenu runs an entry of the
 * title-bar menu. friends checks the backend's friend lists, and layoutRow and openRow lay out and
 * open a list row.
 */
package com.dornenex.healthu.business.mine;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.curve.weight.WeightCurveFragment;
import com.dornenex.healthu.business.mine.notify.MsgVo;
import com.dornenex.healthu.business.mine.notify.message.MineNotifyMessageActivity;
import com.dornenex.healthu.business.mine.notify.messageDetail.MineMessageDetailActivity;
import com.dornenex.healthu.business.user.VisiteUserPreviewActivity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre and friend requests, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageFriendTest extends AppTest {
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    private static List<MsgVo> shown(MineNotifyMessageActivity screen) {
        return screen.getAdapter().getData();
    }

    private static void pickInMenu(MineNotifyMessageActivity screen, int position) {
        // The title button opens a BottomMenu. Draining the looper lets the dialog be created
        // before the running dialogs are searched.
        screen.findViewById(R.id.iv_title_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last BottomMenu in the running list is used, in case an earlier one from this screen
        // is still listed. Its listener is called directly with the chosen entry and position
        // instead of tapping a row.
        BottomMenu menu = (BottomMenu) BaseDialog.getRunningDialogList().stream()
                .filter(d -> d instanceof BottomMenu).reduce((a, b) -> b).get();
        menu.getOnMenuItemClickListener().onClick(menu, menu.getMenuList().get(position), position);
    }

    private boolean friends(String uid, String friend) {
        synchronized (backend) {
            JsonArray list = backend.friends.get(uid);
            // A uid with no list has no friends. Otherwise the check is a substring match on the
            // list's JSON text.
            return list != null && list.toString().contains(friend);
        }
    }

    @Test
    public void listComesFromTheBackendAndAllReadAndClearChangeIt() throws Exception {
        String me = account("list-me@example.com", true);
        String other = account("list-other@example.com", false);
        backend.addMessage(me, 0, "Welcome", null);
        // A type-1 friend request with empty text from the other account, added after the type-0
        // welcome.
        backend.addMessage(me, 1, "", other);
        MineNotifyMessageActivity screen = Robolectric.buildActivity(MineNotifyMessageActivity.class).setup().get();
        waitFor(() -> shown(screen).size() == 2);
        // newest first: the friend request, unread
        assertEquals(1, shown(screen).get(0).getType());
        assertEquals(0, shown(screen).get(1).getStatus());
        // a request with no text of its own says what it asks, under the asker's name
        View row = layoutRow(screen, 0);
        assertEquals("list-other@example.com", ((TextView) row.findViewById(R.id.message_id_username)).getText().toString());
        assertEquals(app.getString(R.string.requestAddFriend), ((TextView) row.findViewById(R.id.message_id_content)).getText().toString());

        pickInMenu(screen, 1);
        // Menu entry 1 marks every message read, status 1, both on screen and on the backend.
        // Entry 0 then clears the list in both places.
        waitFor(() -> shown(screen).stream().allMatch(m -> m.getStatus() == 1));
        assertTrue(backend.messagesOf(me).stream().allMatch(m -> m.get("status").getAsInt() == 1));

        pickInMenu(screen, 0);
        waitFor(() -> shown(screen).isEmpty());
        assertTrue(backend.messagesOf(me).isEmpty());
    }

    private static View layoutRow(MineNotifyMessageActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.mine_notify_id_message_recycleview);
        // A fixed 2000 px height gives the list room to bind the rows, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the detail of the list's row at position, as a tap on it does. */
    private MineMessageDetailActivity openRow(MineNotifyMessageActivity screen, int position) {
        layoutRow(screen, position).performClick();
        // The row's tap only records an intent, so the intent is replayed into a real detail
        // screen.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MineMessageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void acceptedFriendRequestMakesFriendsRefusedDoesNot() throws Exception {
        String me = account("req-me@example.com", true);
        String asker = account("req-asker@example.com", false);
        String refused = account("req-refused@example.com", false);
        // The list is newest first, so the asker's request ends up at position 1 and the refused
        // account's at position 0.
        backend.addMessage(me, 1, "", asker);
        backend.addMessage(me, 1, "", refused);
        MineNotifyMessageActivity screen = Robolectric.buildActivity(MineNotifyMessageActivity.class).setup().get();
        waitFor(() -> shown(screen).size() == 2);

        MineMessageDetailActivity detail = openRow(screen, 1);
        assertEquals("req-asker@example.com", ((TextView) detail.findViewById(R.id.mine_message_id_user_email)).getText().toString());
        detail.findViewById(R.id.mine_message_id_agree).performClick();
        waitFor(detail::isFinishing);
        // Agreeing makes the two accounts friends in both directions and closes the detail.
        // Disagreeing closes it without adding either direction.
        assertTrue(friends(me, asker));
        assertTrue(friends(asker, me));

        detail = openRow(screen, 0);
        detail.findViewById(R.id.mine_message_id_disAgree).performClick();
        waitFor(detail::isFinishing);
        assertFalse(friends(me, refused));
        assertFalse(friends(refused, me));
    }

    @Test
    public void friendPreviewShowsTheFriendsRecordsFromTheBackendAndOpensTheirHistory() throws Exception {
        String me = account("preview-me@example.com", true);
        String friend = account("preview-friend@example.com", false);
        JsonObject record = new JsonObject();
        record.addProperty("infoId", "preview-1");
        record.addProperty("uid", friend);
        record.addProperty("weightKg", 61.5);
        // The backend record holds its timestamp as a string of epoch milliseconds.
        record.addProperty("timeStamp", "" + System.currentTimeMillis());
        synchronized (backend) {
            backend.bodyFats.add(record);
        }
        AppPreferences.getInstance().setUid(me);
        UserInfo mine = new UserInfo();
        mine.setUid(me);
        // The viewer's own target of 55 kg is stored locally so the test can show that it does not
        // carry over to the friend's curve.
        mine.setTargetWeightKg(55);
        DatabaseManager.saveUserInfo(mine);
        Intent intent = new Intent(app, VisiteUserPreviewActivity.class)
                .putExtra("VISITED", new VisiteUserPreviewActivity.Vo("Anna", friend));
        VisiteUserPreviewActivity screen = Robolectric.buildActivity(VisiteUserPreviewActivity.class, intent).setup().get();
        assertEquals("Anna", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

        WeightCurveFragment curve = (WeightCurveFragment) screen.getSupportFragmentManager().findFragmentById(R.id.visite_id_user_preview);
        try {
            // The curve fills from the backend asynchronously. It should then hold exactly one
            // point, the friend's 61.5 kg.
            waitFor(() -> curve.mChart.getData() != null);
            List<Entry> drawn = ((LineDataSet) curve.mChart.getData().getDataSets().get(0)).entries;
            assertEquals(1, drawn.size());
            assertEquals(61.5f, drawn.get(0).getY(), 0.01f);
            // the viewer's own target weight is no line on the friend's curve
            assertTrue(curve.mChart.getAxisLeft().limitLines.isEmpty());

            // The title share icon opens the history screen for the friend, passing their uid in
            // "UID".
            screen.iv_title_share.performClick();
            Intent history = shadowOf(app).getNextStartedActivity();
            assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
            assertEquals(friend, history.getStringExtra("UID"));
        } finally {
            // The curve fragment is registered on the shared event bus. Unregistering it in
            // finally keeps it from receiving events in later tests, even when an assertion fails.
            EventBusManager.getInstance().unregister(curve);
        }
    }
}
