/*
 * Exercises three settings screens: ThemeColorActivity, UnitSwitchActivity and
 * MainInterfaceEditActivity. The test object subscribes itself to EventBusManager through onEvent
 * to record posted string events. layout forces a tall measure pass so every list row has a view
 * holder. The card-order test reopens the edit screen after clearing OrderGroupManager's static
 * groups, so each reopened screen reads the saved order rather than the in-memory one.
 */
package com.dornenex.healthu.business.mine;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.R;
import com.dornenex.healthu.business.mine.subActivity.themeColor.activity.ThemeColorActivity;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.ui.activity.MainInterfaceEditActivity;
import com.dornenex.healthu.ui.activity.UnitSwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.EventBusManager;
import unnamed.EventBusSubscribe;
import unnamed.OrderGroupManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The theme colour, units and home-card order screens. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Collects every string event in arrival order, but only while the units test has this object
     * registered.
     */
    private final List<Object> posted = new ArrayList<>();

    @EventBusSubscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    /**
     * Idles first so pending adapter updates are applied. The 4000-pixel height lets every theme
     * cell and card row be laid out, so each position has a holder.
     */
    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static int mark(TextView row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports the
        // resource id it was created from, so the checks compare mipmap ids.
        return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void tappedColourBecomesTheThemeAndTheScreenRedraws() {
        ThemeColorActivity screen = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        View bar = screen.findViewById(R.id.layout_title);
        int[] colors = app.getResources().getIntArray(R.array.theme_colors);
        // Before any tap, the title bar shows theme_colors[6].
        assertEquals(colors[6], ((ColorDrawable) bar.getBackground()).getColor());
        layout(screen.gridView);
        assertEquals(colors.length, screen.gridView.getAdapter().getItemCount());

        // After tapping cell 2 the grid is laid out again, so the checks see the rebound cells.
        screen.gridView.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(screen.gridView);
        // The stored theme type is the tapped position, 2, and the title bar takes colors[2].
        assertEquals(2, AppPreferences.getInstance().getThemeColorType());
        assertEquals(colors[2], ((ColorDrawable) bar.getBackground()).getColor());
        // Exactly one selection mark is visible, on cell 2; every other cell's mark is INVISIBLE.
        for (int i = 0; i < colors.length; i++) {
            View mark = screen.gridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivThemeColorSelect);
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
        }
    }

    @Test
    public void unitsAreStoredAndTheSwitchIsPosted() {
        // Registering just before the try means finally always unregisters, so a failed assertion
        // cannot leave this instance subscribed.
        EventBusManager.getInstance().register(this);
        try {
            UnitSwitchActivity screen = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
            int[] weights = {R.id.unit_switch_id_lb, R.id.unit_switch_id_st, R.id.unit_switch_id_kg};
            // Tapping lb, st and kg in turn stores 1, 3 and 0 as the weight unit.
            int[] stored = {1, 3, 0};
            for (int i = 0; i < weights.length; i++) {
                screen.findViewById(weights[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(stored[i], AppPreferences.getInstance().getWeightUnit());
            }
            // Each of the three taps posts one WEIGHT_UNIT_SWITCH event, 3 in all.
            assertEquals(3, posted.stream().filter("WEIGHT_UNIT_SWITCH"::equals).count());

            screen.findViewById(R.id.unit_switch_id_inch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Choosing inch stores 0 in the height unit preference.
            assertEquals(0, AppPreferences.getInstance().getHeightKgIn());
            // reopened, the mark is on inch
            UnitSwitchActivity again = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
            assertEquals(R.mipmap.historicdata_n, mark(again.mUnitTextHeight.get(0)));
            assertEquals(R.mipmap.historicdata_s, mark(again.mUnitTextHeight.get(1)));
        } finally {
            EventBusManager.getInstance().unregister(this);
        }
    }

    /**
     * Lays the list out, then hands the holders at both positions to onItemMove; the result tells
     * whether the screen accepted the move.
     */
    private static boolean move(MainInterfaceEditActivity screen, int from, int to) {
        layout(screen.rcv_binding);
        return screen.onItemMove(screen.rcv_binding.findViewHolderForAdapterPosition(from),
                screen.rcv_binding.findViewHolderForAdapterPosition(to));
    }

    private static MainInterfaceEditActivity reopen() {
        // as a new process would: the order comes from what was saved
        OrderGroupManager.orderGroups.clear();
        return Robolectric.buildActivity(MainInterfaceEditActivity.class).setup().get();
    }

    @Test
    public void movedCardStaysMovedAfterReopeningAndBackDropsAMove() {
        AppPreferences.initInstance(app);
        try {
            MainInterfaceEditActivity screen = reopen();
            // A copy, so later moves on the screen cannot change the snapshot.
            List<Object> before = new ArrayList<>(screen.rows);
            assertEquals(OrderGroup.BODY, before.get(0));
            // Row 0 is the BODY group header, so rows 1 and 2 are cards of the same group and may
            // swap.
            assertTrue(move(screen, 1, 2));
            // a card stays in its group
            int health = screen.rows.indexOf(OrderGroup.HEALTH);
            // health - 1 is the last card before the HEALTH header and health + 1 the first card
            // after it. They are in different groups, so the move is refused.
            assertFalse(move(screen, health - 1, health + 1));
            // tv_tab_et saves the current order.
            screen.tv_tab_et.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            screen = reopen();
            // The saved swap survives reopening: old rows 1 and 2 now appear in reverse.
            assertEquals(before.get(2), screen.rows.get(1));
            assertEquals(before.get(1), screen.rows.get(2));
            assertTrue(move(screen, 1, 2));
            // Swapping them back and leaving through iv_Left does not save. The reopened screen
            // still shows old row 2 at position 1, as saved before.
            screen.iv_Left.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before.get(2), reopen().rows.get(1));
        } finally {
            // Cleared again so later tests do not inherit this test's static card order.
            OrderGroupManager.orderGroups.clear();
        }
    }
}
