/*
 * Exercises the home screen's body cards. BodyItemFactory turns a BodyFat record into cards with
 * id, value, unit, level text and outline drawable. OrderGroupManager keeps each user's card
 * order, hidden cards and group order, and ImageUtils.saveBitmapToDcim writes a JPEG through the
 * content resolver. OrderGroupManager holds its groups in a static list, so it is cleared after
 * each test and again on every user switch before the next read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderItemVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyCardsTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * orderGroups is static, so it is emptied after each test to keep one test's order from
     * carrying into the next.
     */
    @After
    public void clearOrder() {
        OrderGroupManager.orderGroups.clear();
    }

    /**
     * Only water and heartRate vary between calls; record(0, 35) below gives the short list with a
     * heart rate card.
     */
    private static BodyFat record(double water, int heartRate) {
        // man of 30, 175 cm, 70 kg, 18 % fat, measured on a named body-fat scale
        return new BodyFat(1L, "u1", "i1", 18, 55, 8, 1650, water, 3.0, 18, 57.4, 0, 15, 28, 90, 4, 66,
                70, 1, 175, 30, 500, 0, 1700000000000L, "CF", "Health Scale", 22.9, 0, heartRate, 0, 42, 0);
    }

    private static List<Integer> ids(List<BodyItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (BodyItem item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void createBodyItemsGivesTheCardsAndLevelsOfARecord() {
        AppPreferences.initInstance(context);
        List<BodyItem> items = BodyItemFactory.createBodyItems(context, record(58, 0));
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 13, 16), ids(items));
        // levels runs parallel to the thirteen cards above. An entry of 0 means the card has no
        // level text, so getBodyIndex must be null; here that is index 11, card 13.
        int[] levels = {R.string.standard, R.string.health, R.string.health, R.string.standard,
                R.string.standard, R.string.standard, R.string.superior, R.string.superior,
                R.string.standard, R.string.standard, R.string.bodyAge_title_superior, 0,
                R.string.bone_percent_level_standard};
        for (int i = 0; i < levels.length; i++) {
            BodyItem item = items.get(i);
            assertEquals("card " + item.getId(), levels[i] == 0 ? null : context.getString(levels[i]), item.getBodyIndex());
        }
        assertEquals("70.0", items.get(0).getValue());
        assertEquals("kg", items.get(0).getUnit());
        assertEquals(R.drawable.bg_radius_10_stroke_aqua, items.get(0).getBodyId());
        // Index 6 is card 6, rated superior, and gets the green outline, while card 0 gets aqua.
        assertEquals(R.drawable.bg_radius_10_stroke_green, items.get(6).getBodyId());
        // Index 11 is card 13, showing the 57.4 passed in the record.
        assertEquals("57.4", items.get(11).getValue());

        // no water reading: the short list, with the heart rate after the weight
        List<BodyItem> basic = BodyItemFactory.createBodyItems(context, record(0, 35));
        assertEquals(Arrays.asList(0, 17, 1, 2), ids(basic));
        assertEquals(context.getString(R.string.heart_leve1_name), basic.get(1).getBodyIndex());
        assertEquals(R.drawable.bg_radius_10_stroke_red, basic.get(1).getBodyId());
        // The heart rate is shown as the whole number 35, without the decimal the weight card
        // gets.
        assertEquals("35", basic.get(1).getValue());
    }

    @Test
    public void aRecordWithoutScaleNameOrBodyAgeShowsNoBodyAgeCard() {
        AppPreferences.initInstance(context);
        BodyFat noName = record(58, 0);
        noName.setScaleName("");
        noName.setScaleType("");
        noName.setBodyAge(0);
        // Card 11 carries the bodyAge_title_superior level above; with scale name, scale type and
        // body age all cleared it is left out.
        assertFalse(ids(BodyItemFactory.createBodyItems(context, noName)).contains(11));
    }

    /**
     * Ids of a group's cards in the order getGroupItems returns them, which is the order the
     * assertions compare.
     */
    private static List<Integer> cards(OrderGroup group) {
        List<Integer> ids = new ArrayList<>();
        for (OrderItemVo vo : OrderGroupManager.getGroupItems(group)) ids.add(vo.getId());
        return ids;
    }

    private static void switchUser(String uid) {
        AppPreferences.getInstance().setMainUserId(uid);
        // Clearing the static groups with the user change makes the next getGroupItems call start
        // from nothing for the new user.
        OrderGroupManager.orderGroups.clear();
    }

    @Test
    public void homeCardOrderIsKeptPerUser() {
        AppPreferences.initInstance(context);
        switchUser("a");
        List<Integer> defaults = cards(OrderGroup.BODY);
        // The defaults for a user with nothing saved: fifteen cards, with card 17 second.
        assertEquals(Arrays.asList(0, 17, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 13, 14, 15), defaults);

        // move BMI above heart rate, hide protein, move the drink group up
        OrderGroupManager.renumberOrderIds();
        // Arguments 1 and 2 pick positions in the renumbered order; in the defaults these hold
        // cards 17 and 1, so the swap puts 1 ahead of 17.
        OrderGroupManager.swapOrderIds(OrderGroup.BODY, 1, 2);
        // Card 8 leaves BODY and is read back below as the only card in HIDDEN.
        OrderGroupManager.removeItemFromGroup(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 8));
        OrderGroupManager.moveGroupUp(2);
        // save writes the changes for main user a, which is what switching back to a reads.
        OrderGroupManager.save();
        List<Integer> body = Arrays.asList(0, 1, 17, 2, 3, 4, 5, 6, 7, 9, 10, 13, 14, 15);
        assertEquals(body, cards(OrderGroup.BODY));

        // another user starts from the defaults
        switchUser("b");
        assertEquals(defaults, cards(OrderGroup.BODY));

        // read back: the first user's order, hidden card and group order
        switchUser("a");
        assertEquals(body, cards(OrderGroup.BODY));
        assertEquals(Arrays.asList(8), cards(OrderGroup.HIDDEN));
        assertEquals(OrderGroup.DRINK, OrderGroupManager.getOrderGroups().get(1).getGroup());

        // the feature flags do not bring back a card the user hid
        OrderGroupManager.applyFeatureFlags();
        // applyFeatureFlags leaves card 8 hidden for this user.
        assertFalse(cards(OrderGroup.BODY).contains(8));

        // shown again, the card goes back to the place it had
        OrderGroupManager.addItemToGroup(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 8, 9));
        // Card 8 is re-added with 9 and lands at index 9, the index it held in the defaults.
        assertEquals(8, (int) cards(OrderGroup.BODY).get(9));
        assertTrue(cards(OrderGroup.HIDDEN).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveBitmapToDcimWritesAJpegIntoDcim() {
        ShadowContentResolver resolver = shadowOf(context.getContentResolver());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The insert is expected to hand back the images table uri with id 1, so output to that
        // uri is captured in written.
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);

        assertTrue(ImageUtils.saveBitmapToDcim(context, bitmap));

        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        // RELATIVE_PATH DCIM/ places the image in the shared DCIM folder; the display name only
        // has to end in .jpg.
        assertEquals("DCIM/", insert.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).endsWith(".jpg"));
        byte[] jpeg = written.toByteArray();
        // Decoding the captured bytes back shows a full image was written at the original size.
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
    }
}
