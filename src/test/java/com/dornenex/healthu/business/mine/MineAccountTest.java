package com.dornenex.healthu.business.mine;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.logout.LogoutActivity;
import com.dornenex.healthu.business.user.VisiteUserActivity;
import com.dornenex.healthu.ui.activity.LoginActivity;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import host.BackendServer;
import unnamed.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account deletion and adding a friend, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountTest extends AppTest {
    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = backend();
    }

    @Test
    public void deletedAccountIsGoneAndItsLoginRefused() throws Exception {
        account("del@example.com", true);
        LogoutActivity screen = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        screen.findViewById(R.id.uploadErrorInfo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen::isFinishing);
        assertFalse(backend.accounts.containsKey("del@example.com"));

        AppPreferences.getInstance().setLoginStatus(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_id_email)).setText("del@example.com");
        ((EditText) login.findViewById(R.id.login_id_password)).setText("secret1");
        login.findViewById(R.id.login_id_confirm).performClick();
        waitFor(() -> "This e-mail is not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppPreferences.getInstance().isLoggedIn());
    }

    @Test
    public void knownIdIsAddedAsFriendAndEmptyIdShowsTheTip() throws Exception {
        String me = account("me@example.com", true);
        String friend = account("friend@example.com", false);
        VisiteUserActivity screen = Robolectric.buildActivity(VisiteUserActivity.class).setup().get();

        screen.visite_id_confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseDialog.getRunningDialogList().stream().anyMatch(d -> d instanceof PopTip
                && app.getString(R.string.AddFriendNo).equals(String.valueOf(((PopTip) d).getMessage()))));
        assertNull(backend.friends.get(me));
        assertFalse(screen.isFinishing());

        screen.visite_id_edit.setText(friend);
        screen.visite_id_confirm.performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(friend, backend.friends.get(me).get(0).getAsJsonObject().get("uid").getAsString());
    }

    @Test
    public void unknownIdShowsTheBackendsMessage() throws Exception {
        String me = account("alone@example.com", true);
        VisiteUserActivity screen = Robolectric.buildActivity(VisiteUserActivity.class).setup().get();
        screen.visite_id_edit.setText("nobody");
        screen.visite_id_confirm.performClick();
        waitFor(() -> BaseDialog.getRunningDialogList().stream().anyMatch(d -> d instanceof PopTip
                && "No such user".equals(String.valueOf(((PopTip) d).getMessage()))));
        assertNull(backend.friends.get(me));
        assertFalse(screen.isFinishing());
    }
}
