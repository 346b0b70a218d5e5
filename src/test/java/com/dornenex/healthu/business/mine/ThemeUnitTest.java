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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The theme colour and the units screens. */
@RunWith(RobolectricTestRunner.class)
public class ThemeUnitTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> posted = new ArrayList<>();

    @EventBusSubscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    private static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
    }

    private static int mark(TextView row) {
        return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void tappedColourBecomesTheThemeAndTheScreenRedraws() {
        ThemeColorActivity screen = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        View bar = screen.findViewById(R.id.layout_title);
        int[] colors = app.getResources().getIntArray(R.array.theme_colors);
        assertEquals(colors[6], ((ColorDrawable) bar.getBackground()).getColor());
        layout(screen.gridView);
        assertEquals(colors.length, screen.gridView.getAdapter().getItemCount());

        screen.gridView.findViewHolderForAdapterPosition(2).itemView.performClick();
        layout(screen.gridView);
        assertEquals(2, AppPreferences.getInstance().getThemeColorType());
        assertEquals(colors[2], ((ColorDrawable) bar.getBackground()).getColor());
        for (int i = 0; i < colors.length; i++) {
            View mark = screen.gridView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.ivThemeColorSelect);
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, mark.getVisibility());
        }
    }

    @Test
    public void unitsAreStoredAndTheSwitchIsPosted() {
        EventBusManager.getInstance().register(this);
        try {
            UnitSwitchActivity screen = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
            int[] weights = {R.id.unit_switch_id_lb, R.id.unit_switch_id_st, R.id.unit_switch_id_kg};
            int[] stored = {1, 3, 0};
            for (int i = 0; i < weights.length; i++) {
                screen.findViewById(weights[i]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(stored[i], AppPreferences.getInstance().getWeightUnit());
            }
            assertEquals(3, posted.stream().filter("WEIGHT_UNIT_SWITCH"::equals).count());

            screen.findViewById(R.id.unit_switch_id_inch).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, AppPreferences.getInstance().getHeightUnit());
            // reopened, the mark is on inch
            UnitSwitchActivity again = Robolectric.buildActivity(UnitSwitchActivity.class).setup().get();
            assertEquals(R.mipmap.historicdata_n, mark(again.mUnitTextHeight.get(0)));
            assertEquals(R.mipmap.historicdata_s, mark(again.mUnitTextHeight.get(1)));
        } finally {
            EventBusManager.getInstance().unregister(this);
        }
    }
}
