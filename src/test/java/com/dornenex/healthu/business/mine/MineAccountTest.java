/*
 * Drives account deletion and friend adding through the real screens under Robolectric, and checks
 * the results both in the UI and in the BackendServer's maps. Each test builds activities and
 * clicks their views. It then either idles the main looper or uses waitFor from AppTest until an
 * asynchronous backend round trip shows its effect. The deletion test keeps one MainActivity
 * across a pause and a resume, so the MineFragment fetched before deleting is the same one checked
 * afterwards.
 */
package com.dornenex.healthu.business.mine;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.logout.LogoutActivity;
import com.dornenex.healthu.business.user.VisiteUserActivity;
import com.dornenex.healthu.entity.UserInfo;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account deletion and adding a friend, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends AppTest {
    /**
     * Fetched fresh in setUp, so every test sees the maps of the backend that AppTest prepares for
     * it.
     */
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @Test
    public void deletedAccountIsGoneSignedOutAndItsLoginRefused() throws Exception {
        // The returned uid keys both the local user row and the current-user preference below, so
        // the Mine tab opens on this account.
        String uid = account("del@example.com", true);
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setUserName("Del");
        user.setEmail("del@example.com");
        user.setCreateTime("1");
        DatabaseManager.saveUserInfo(user);
        AppPreferences.getInstance().setUid(uid);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The personal tab is clicked on the created screen, and 500 ms of main-looper time lets
        // the fragment transaction run before the lookup by tag.
        main.get().rbPersonal.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MineFragment mine = (MineFragment) main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.MINE_FRAGMENT);
        // While logged in, the log-out/log-in entry is hidden; the same view is expected to be
        // VISIBLE once the account is gone.
        assertEquals(View.GONE, mine.tv_log_out.getVisibility());

        // cancelled, nothing changes; confirmed, the account goes and the app signs out
        main.pause();
        // MainActivity was paused first, as it would be when another screen opens over it; its
        // resume later is what refreshes the Mine tab.
        LogoutActivity screen = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        screen.findViewById(R.id.uploadErrorInfo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button only closes the dialog: the screen stays open and the login flag is
        // untouched.
        assertFalse(screen.isFinishing());
        assertTrue(AppPreferences.getInstance().isLoggedIn());
        screen.findViewById(R.id.uploadErrorInfo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting needs a backend reply, so the test waits for the screen to finish instead of
        // idling a fixed time.
        waitFor(screen::isFinishing);
        assertFalse(backend.accounts.containsKey("del@example.com"));
        assertFalse(AppPreferences.getInstance().isLoggedIn());
        // back on the Mine tab: the log-in entry, and the members kept on the phone without a login user
        main.resume();
        // Idling after resume runs whatever the fragment posted while refreshing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, mine.tv_log_out.getVisibility());
        // One member remains: the user row saved locally at the start is not removed with the
        // account.
        assertEquals(1, mine.mine_id_member_recycleview.getAdapter().getItemCount());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_id_email)).setText("del@example.com");
        ((EditText) login.findViewById(R.id.login_id_password)).setText("secret1");
        login.findViewById(R.id.login_id_confirm).performClick();
        // The refusal arrives as a toast with the backend's wording, and no login flag is set.
        waitFor(() -> "This e-mail is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    @Test
    public void knownIdIsAddedAsFriendAndEmptyIdShowsTheTip() throws Exception {
        String me = account("me@example.com", true);
        String friend = account("friend@example.com", false);
        VisiteUserActivity screen = Robolectric.buildActivity(VisiteUserActivity.class).setup().get();

        // Confirming with an empty id shows the AddFriendNo tip and sends nothing, so the backend
        // has no friend list for this user.
        screen.visite_id_confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // PopTip messages are CharSequences, hence String.valueOf before comparing with the
        // resource string.
        assertTrue(BaseDialog.getRunningDialogList().stream().anyMatch(d -> d instanceof PopTip
                && app.getString(R.string.AddFriendNo).equals(String.valueOf(((PopTip) d).getMessage()))));
        assertNull(backend.friends.get(me));
        assertFalse(screen.isFinishing());

        // The friend's uid, as returned by account(), is what the field expects.
        screen.visite_id_edit.setText(friend);
        screen.visite_id_confirm.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The backend keeps friends per uid as a JSON array; the first element's uid must be the
        // one entered.
        assertEquals(friend, backend.friends.get(me).get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void unknownIdShowsTheBackendsMessage() throws Exception {
        String me = account("alone@example.com", true);
        VisiteUserActivity screen = Robolectric.buildActivity(VisiteUserActivity.class).setup().get();
        // An id the backend does not know.
        screen.visite_id_edit.setText("nobody");
        screen.visite_id_confirm.performClick();
        // The tip shows the backend's own message text, and the screen stays open for another try.
        waitFor(() -> BaseDialog.getRunningDialogList().stream().anyMatch(d -> d instanceof PopTip
                && "No such user".equals(String.valueOf(((PopTip) d).getMessage()))));
        assertNull(backend.friends.get(me));
        assertFalse(screen.isFinishing());
    }
}
