package com.dornenex.healthu.ui.activity;

import android.view.View;

import com.dornenex.healthu.R;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.PkItemEvent;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;

/**
 * The data-comparison list: the history screen's record list over all of the current user's
 * records, in selection mode, with its compare action. The records picked for comparison are kept
 * here; the compare screens read them from here when they open.
 */
public class PkListDataActivity extends HistoryActivity {
    public static ArrayList<PkItemEvent> pkItemEventList = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(R.string.Data_comparison);
        history_id_dateview.setVisibility(View.GONE);
    }

    /** Every record of the user is listed, not one day's, and the rows open selectable. */
    @Override
    public void onQueryBodyFatSuccess(List<BodyFat> bodyFatList) {
        super.onQueryBodyFatSuccess(DatabaseManager.getBodyFatsByUid(AppPreferences.getInstance().getUid()));
        if (!adapter.isSelect()) {
            tv_tab_et.performClick();
        }
    }
}
