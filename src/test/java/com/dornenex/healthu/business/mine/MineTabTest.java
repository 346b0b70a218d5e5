/*
 * Tests the member list on MainActivity's Mine tab. Before each test, two local users, ann and
 * bob, are saved, and ann is set as both main and current user. openMineTab builds the main
 * screen, selects the personal tab and returns the MineFragment by its tag; row lays the list out
 * so single rows can be clicked. Tests that need the server call logIn first, which seeds the
 * backend's account, user and friend maps and marks the app logged in. Deleting goes through
 * deleteInMenu, which answers the bottom menu that a long press opens.
 */
package com.dornenex.healthu.business.mine;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.entity.VisiteUserBo;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.fragment.HomeFragment;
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

import java.time.Duration;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab inside the main screen: members, switching, deleting, friends. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        // The tests expect Ann at position 0 and Bob at position 1 of the member list.
        DatabaseManager.saveUserInfo(user("ann", "Ann", 1, "1000"));
        DatabaseManager.saveUserInfo(user("bob", "Bob", 0, "2000"));
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setMainUserId("ann");
        prefs.setUid("ann");
        prefs.clearGuideFirstTipsView();
    }

    /**
     * Height and age are fixed at 170 and 30, so members differ only in uid, name, type and
     * creation time.
     */
    private static UserInfo user(String uid, String name, int type, String createTime) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName(name);
        user.setUserType(type);
        user.setCreateTime(createTime);
        user.setHeightCm(170);
        user.setAge(30);
        return user;
    }

    /** Logged in as ann, whose account and users the backend knows. */
    private void logIn() {
        JsonObject account = new JsonObject();
        account.addProperty("uid", "ann");
        account.addProperty("email", "ann@example.com");
        account.addProperty("token", "t");
        JsonObject bob = new JsonObject();
        bob.addProperty("uid", "bob");
        bob.addProperty("userName", "Bob");
        // Every change to the backend's maps in this file is made while holding the backend's
        // monitor. Removing ann's friends leaves only the two local users in the list unless a
        // test adds friends itself.
        synchronized (backend) {
            backend.accounts.put("ann@example.com", account);
            backend.users.put("bob", bob);
            backend.friends.remove("ann");
        }
        // The login flag is set before initOkGo runs again on the application.
        AppPreferences.getInstance().setLoginStatus(true);
        MyApplication.initOkGo(app);
    }

    private MineFragment openMineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.rbPersonal.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.MINE_FRAGMENT);
    }

    /**
     * Forces a measure and layout pass at a fixed 1080 by 1920 size so the RecyclerView binds
     * holders for its rows. findViewHolderForAdapterPosition gives null for a position that has
     * not been laid out.
     */
    private static View row(MineFragment mine, int position) {
        RecyclerView list = mine.mine_id_member_recycleview;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void deleteInMenu() {
        shadowOf(Looper.getMainLooper()).idle();
        // Reducing to the last element picks the most recently shown BottomMenu among the running
        // dialogs.
        BottomMenu menu = (BottomMenu) BaseDialog.getRunningDialogList().stream()
                .filter(d -> d instanceof BottomMenu).reduce((a, b) -> b).get();
        // Calls the menu's item listener directly with item 0 at position 0, which these tests
        // treat as delete.
        menu.getOnMenuItemClickListener().onClick(menu, menu.getMenuList().get(0), 0);
        // The click bypassed the menu's own view, so it is dismissed by hand.
        menu.dismiss();
    }

    @Test
    public void switchingMemberMakesItCurrentAndHomeFollows() {
        MineFragment mine = openMineTab();
        // Without logIn no friends are fetched, so only the two local users are listed.
        assertEquals(2, mine.mineMemberListAdapter.getItemCount());
        assertEquals("Ann", ((UserInfo) mine.mineMemberListAdapter.getItem(0)).getUserName());

        // Clicking Bob's row makes bob the current user. The main screen then checks the home tab,
        // and its HomeFragment shows Bob's name.
        row(mine, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("bob", AppPreferences.getInstance().getUid());
        assertEquals("Bob", AppPreferences.getInstance().getUsername());
        assertTrue(main.rbHome.isChecked());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.HOME_FRAGMENT);
        assertTrue(home.isVisible());
        assertEquals("Bob", home.tvName.getText().toString());
    }

    @Test
    public void deletedMemberGoesOnTheBackendAndLocallyButTheLoginUserStays() throws Exception {
        logIn();
        MineFragment mine = openMineTab();

        // Row 0 is ann, the main and logged-in user; after the delete attempt her local record
        // must still exist.
        row(mine, 0).performLongClick();
        deleteInMenu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(DatabaseManager.getUserInfo("ann"));

        row(mine, 1).performLongClick();
        deleteInMenu();
        // Deleting bob waits on the backend, so the test polls until the list shrinks from 2 to 1.
        waitFor(() -> mine.mineMemberListAdapter.getItemCount() == 1);
        assertNull(DatabaseManager.getUserInfo("bob"));
        assertFalse(backend.users.containsKey("bob"));
        // The current user stays ann, since a different member was removed.
        assertEquals("ann", AppPreferences.getInstance().getUid());
    }

    @Test
    public void memberTheBackendRefusesToDeleteStaysLocally() throws Exception {
        logIn();
        // With bob unknown to the backend, its delete call fails.
        synchronized (backend) {
            backend.users.remove("bob");
        }
        MineFragment mine = openMineTab();
        row(mine, 1).performLongClick();
        deleteInMenu();
        // Looper time, a real 300 ms sleep and a final idle let any reply finish and its
        // main-thread callback run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(DatabaseManager.getUserInfo("bob"));
        // Both members are still listed after the refusal.
        assertEquals(2, mine.mineMemberListAdapter.getItemCount());
    }

    @Test
    public void friendListComesFromTheBackend() throws Exception {
        logIn();
        JsonObject fay = new JsonObject();
        fay.addProperty("uid", "fay");
        fay.addProperty("userName", "Fay");
        fay.addProperty("userType", 3);
        // createTime goes out as a number, while local users carry it as a string.
        fay.addProperty("createTime", 3000L);
        JsonArray friends = new JsonArray();
        friends.add(fay);
        synchronized (backend) {
            backend.friends.put("ann", friends);
        }
        MineFragment mine = openMineTab();
        // Two local users plus one friend from the backend make 3 rows, with the friend last, at
        // index 2.
        waitFor(() -> mine.mineMemberListAdapter.getItemCount() == 3);
        VisiteUserBo friend = (VisiteUserBo) mine.mineMemberListAdapter.getItem(2);
        assertEquals("Fay", friend.getUserName());
        // The fetched friend is also written to the local visitor table.
        assertEquals("fay", DatabaseManager.getVisiteUsers().get(0).getUid());
        // The friend's row binds its name into the same tv_personal_name view the member rows use.
        assertEquals("Fay", ((TextView) row(mine, 2).findViewById(R.id.tv_personal_name)).getText().toString());
    }
}
