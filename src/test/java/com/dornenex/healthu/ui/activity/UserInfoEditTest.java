/*
 * Drives the profile editor under Robolectric, both for adding a family member and for editing the
 * current user, and checks what it leaves in the local database, the preferences and a test
 * backend. setUp stores one user, ann, as both the main and the current user, and copies her
 * values into the preferences. logIn registers ann on the backend and sets the login status, which
 * the tests that expect backend writes call first. open starts the editor with a flag; the tests
 * use 2 to add a member and 3 to edit ann. The helpers tap views, drag rulers by whole ticks and
 * read results back from the backend or the database.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.UserInfo;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.zkk.view.rulerview.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import host.BackendServer;
import unnamed.AppPreferences;
import unnamed.DatabaseManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile editor: adding a member, editing the current user, its refusals and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditTest extends AppTest {
    /**
     * Used to resolve the string resources that the expected toasts are compared against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in setUp before each test; this class reads and writes its user map only while
     * holding a lock on it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        // ann is the only non-visitor user at the start, which the offline test counts on when it
        // expects exactly one. Her 165 cm height and 60 kg target come back unchanged in the edit
        // test.
        UserInfo ann = new UserInfo();
        ann.setUid("ann");
        ann.setUserName("Ann");
        ann.setUserType(1);
        ann.setCreateTime("1000");
        ann.setHeightCm(165);
        ann.setAge(40);
        ann.setTargetWeightKg(60);
        DatabaseManager.saveUserInfo(ann);
        // Pointing both the main user and the current uid at ann is what makes open(3) edit her.
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setMainUserId("ann");
        prefs.setUid("ann");
        DatabaseManager.populateSettings(prefs, ann);
    }

    /** Logged in as ann, whom the backend knows. */
    private void logIn() {
        // The backend record holds only uid and userName; the edit test later waits for both the
        // name and the sport type to change here.
        JsonObject ann = new JsonObject();
        ann.addProperty("uid", "ann");
        ann.addProperty("userName", "Ann");
        // Takes the same lock as backendField.
        synchronized (backend) {
            backend.users.put("ann", ann);
        }
        AppPreferences.getInstance().setLoginStatus(true);
    }

    /**
     * setup() takes the activity through create, start and resume, so the returned screen is
     * already showing.
     */
    private static UserInfoEditActivity open(int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
        intent.putExtra("UPDATE_ADD_DELETE_USER", flag);
        return Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
    }

    /** Taps a view and lets the main looper run (ButterKnife ignores a tap until the one before has settled). */
    private static void click(View view) {
        // Without running the main looper, a second click in the same test would be ignored.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the ruler by whole ticks (10 dp each); positive goes up. */
    private static void drag(RulerView ruler, int ticks) {
        // The number of pixels in one tick. For example, at density 2 one tick is 20 px.
        float tick = 10 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // No ACTION_UP follows, so the ruler's value comes from the move alone.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        // Moving left raises the value. The extra half pixel in the direction of travel puts the
        // finger just past the whole-tick distance rather than exactly on it. For example, 7 ticks
        // at density 1 moves from 500 to 429.5.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500 - ticks * tick - Math.signum(ticks) / 2, 10, 0));
    }

    /**
     * Returns null when the backend has no such user or the user has no such field. Values come
     * back as strings, so a height reads "175.0".
     */
    private static String backendField(BackendServer backend, String uid, String field) {
        synchronized (backend) {
            JsonObject user = backend.users.get(uid);
            return user == null || !user.has(field) ? null : user.get(field).getAsString();
        }
    }

    /**
     * Searches by name among the non-visitor users and returns the first match, or null if none
     * has that name.
     */
    private static UserInfo localUser(String name) {
        for (UserInfo user : DatabaseManager.getNonVisitorUsers()) {
            if (name.equals(user.getUserName())) {
                return user;
            }
        }
        return null;
    }

    @Test
    public void addedMemberIsStoredLocallyAndOnTheBackend() throws Exception {
        // Logging in first makes the new member get saved to the backend as well.
        logIn();
        UserInfoEditActivity screen = open(2);
        screen.tvProfileName.setText("Cat");
        screen.rbProfileMale.performClick();
        // Each drag moves a ruler a whole number of ticks from where the add screen starts it; the
        // values asserted below are the results.
        drag(screen.rulerHeight, 7);
        drag(screen.rulerAge, 6);
        drag(screen.rulerWeight, 5);
        drag(screen.ruler_fat, 10);
        click(screen.tvProgileSave);
        // Saving goes through the backend, so the test waits for the screen to close instead of
        // checking it at once.
        waitFor(screen::isFinishing);

        UserInfo cat = localUser("Cat");
        assertEquals(1, cat.getSex());
        assertEquals(175, cat.getHeightCm(), 0);
        assertEquals(30, cat.getAge());
        assertEquals(60, cat.getTargetWeightKg(), 0);
        assertEquals(16, cat.getTargetFat(), 0.01);
        // Flag 1 here, against 0 for the member saved offline in a later test, goes with whether
        // the backend received the member.
        assertEquals(1, cat.getFlag());
        // Adding a member also makes that member the current user.
        assertEquals(cat.getUid(), AppPreferences.getInstance().getUid());
        assertEquals("Cat", backendField(backend, cat.getUid(), "userName"));
        // The backend stores the height as a decimal string.
        assertEquals("175.0", backendField(backend, cat.getUid(), "heightCm"));
    }

    @Test
    public void editedCurrentUserKeepsUnitsAndSportModeLocallyAndOnTheBackend() throws Exception {
        logIn();
        UserInfoEditActivity screen = open(3);
        assertEquals("Ann", screen.tvProfileName.getText().toString());
        screen.tvProfileName.setText("Anna");
        screen.findViewById(R.id.rb_lb).performClick();
        // The unit box starts checked in centimetres, so one click switches to feet and inches:
        // 165 cm is 64.96 in, which shows as 5'5".
        screen.cbUnit.performClick();
        assertEquals("5'5\"", screen.tvProfileHeightTo.getText().toString());
        screen.user_info_id_sport_mode_check.performClick();
        click(screen.tvProgileSave);
        // The backend is checked first; the screen finishes only after the save has been sent.
        waitFor(() -> "Anna".equals(backendField(backend, "ann", "userName")) && "1".equals(backendField(backend, "ann", "sportType")));
        waitFor(screen::isFinishing);

        UserInfo anna = DatabaseManager.getUserInfo("ann");
        assertEquals("Anna", anna.getUserName());
        // Height and target weight are still stored in cm and kg, even though they were shown in
        // feet and pounds.
        assertEquals(165, anna.getHeightCm(), 0);
        assertEquals(60, anna.getTargetWeightKg(), 0);
        assertEquals("Anna", AppPreferences.getInstance().getUsername());
        // The pound choice and the inch display are kept as preference values, not on the user
        // record.
        assertEquals(1, AppPreferences.getInstance().getWeightUnit());
        assertEquals(0, AppPreferences.getInstance().getHeightKgIn());
    }

    @Test
    public void offlineMemberStaysLocalAndEmptyNameIsRefused() throws Exception {
        // No logIn here, so the save stays local.
        UserInfoEditActivity screen = open(2);
        // A name made only of spaces is refused as if it were empty.
        screen.tvProfileName.setText("  ");
        click(screen.tvProgileSave);
        assertEquals(app.getString(R.string.inputUsername), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The refused save adds nobody, so ann is still the only user.
        assertEquals(1, DatabaseManager.getNonVisitorUsers().size());

        screen.tvProfileName.setText("Dan");
        // Offline the save finishes at once, so no wait is needed before the check.
        click(screen.tvProgileSave);
        assertTrue(screen.isFinishing());
        assertEquals(0, localUser("Dan").getFlag());
        assertNull(backendField(backend, localUser("Dan").getUid(), "userName"));
    }

    @Test
    public void heightOutOfRangeFallsBackAndTheRulerStopsAtItsEnds() {
        // 250 cm is outside the range the editor accepts, so it shows its own starting height
        // instead.
        AppPreferences.getInstance().setHeight(250);
        UserInfoEditActivity screen = open(3);
        // in centimetres the box starts checked, so the text is initUserHeight's, not reparsed
        assertEquals("168.0", screen.tvProfileHeightTo.getText().toString());
        // 80 ticks is more than the ruler can move, so the value stops at its top end of 220.
        drag(screen.rulerHeight, 80);
        assertEquals("220", screen.tvProfileHeightTo.getText().toString());
        // Forty ticks down goes past the bottom of the age ruler, which stops at 10.
        drag(screen.rulerAge, -40);
        assertEquals("10", screen.tvProfileAgeTo.getText().toString());
    }

    @Test
    public void targetWeightMovedInPoundsIsStoredInKilograms() {
        UserInfoEditActivity screen = open(3);
        click(screen.findViewById(R.id.rb_lb));
        drag(screen.rulerWeight, 5);
        // Offline, so the save has finished by the time of the check.
        click(screen.tvProgileSave);
        // the lb ruler steps whole pounds from 66.1 (30 kg): 60 kg sits at 132.1, five ticks up is 137.1
        assertEquals(137.1 / 2.2046226, DatabaseManager.getUserInfo("ann").getTargetWeightKg(), 0.01);
    }

    @Test
    public void aRefusedGifAvatarLeavesTheSexChoiceWorking() {
        UserInfoEditActivity screen = open(3);
        ImageItem gif = new ImageItem();
        gif.thumbnailUri = Uri.parse("file:///sdcard/face.gif");
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(gif);
        // 2000 is the request code the avatar picker is started with, as the upload test confirms.
        // The result carries one ImageItem whose thumbnail is a .gif.
        screen.onActivityResult(2000, 1004, new Intent().putExtra("extra_result_items", items));
        assertEquals(app.getString(R.string.unsupportgif), ShadowToast.getTextOfLatestToast());
        // A refused picture must not leave the screen unable to respond, so the sex radio button
        // is tapped and checked afterwards.
        screen.rbProfileMale.performClick();
        assertTrue(screen.rbProfileMale.isChecked());
    }

    @Test
    public void pickedAvatarIsUploadedWhenLoggedIn() throws Exception {
        logIn();
        // Puts a real 40×40 PNG into the public Pictures folder, so the image picker has one file
        // to offer.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "face.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Grants the camera and storage permissions so the choice sheet goes on to the picker
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity screen = open(3);

        click(screen.ivProfileIcon);
        CircleDialog sheet = (CircleDialog) screen.getSupportFragmentManager().findFragmentByTag("CircleDialog");
        ViewGroup content = sheet.getDialog().findViewById(android.R.id.content);
        // The choice list is the first child of the first child of the dialog's content view;
        // position 1 starts the picker for a result.
        ListView choices = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        choices.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2000, sent.requestCode);

        // Runs the picker itself from the intent the editor sent, then taps its first grid cell.
        // Tapping that cell finishes the picker with a result.
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, sent.intent).setup().get();
        GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // Delivers the picker's result code and intent back to the editor, as if the picker had
        // returned.
        shadowOf(screen).receiveResult(sent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Once the upload is done, imgPath holds a URL under the test API address set in the
        // healthu.api.url system property.
        waitFor(() -> screen.imgPath != null && screen.imgPath.startsWith(System.getProperty("healthu.api.url")));
        click(screen.tvProgileSave);
        // Saving sends that URL to the backend as ann's headImage.
        waitFor(() -> screen.imgPath.equals(backendField(backend, "ann", "headImage")));
    }
}
