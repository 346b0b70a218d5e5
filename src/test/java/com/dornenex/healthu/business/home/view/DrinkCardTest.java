/*
 * Builds the home drink card against the application context for uid "u1" and lays it out 1080 px
 * wide so its cup list binds all eight cups. A tap on the third cup then updates the label and
 * stores one DrinkEntity for the user and today's date.
 */
package com.dornenex.healthu.business.home.view;

import android.app.Application;
import android.view.View;

import com.dornenex.healthu.AppTest;
import com.dornenex.healthu.entity.DrinkEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.DateFormatUtil;

import static org.junit.Assert.assertEquals;

/** The home drink card, which the share screen's list names: a tapped cup is counted and stored. */
@RunWith(RobolectricTestRunner.class)
public class DrinkCardTest extends AppTest {

    @Test
    public void tappingTheThirdCupStoresThreeCups() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.getInstance().setUid("u1");
        HomePagerDrinkView card = new HomePagerDrinkView(app, null);
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        assertEquals(8, card.drinkAdapter.getItemCount());

        // Position 2 is the third cup, and tapping it counts three cups. The label reads 750 of a
        // 2000 ml goal, 250 ml a cup, and a single row with cupNum 3 is stored.
        card.drinkRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("750ml/2000ml", card.drankValueView.getText().toString());
        List<DrinkEntity> saved = DatabaseManager.getDaoSession().getDrinkEntityDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getCupNum());
        assertEquals("u1", saved.get(0).getUserId());
        // The stored day is today in yyyy-MM-dd form.
        assertEquals(DateFormatUtil.getCurrentDate("yyyy-MM-dd"), saved.get(0).getDrinkTime());
    }
}
