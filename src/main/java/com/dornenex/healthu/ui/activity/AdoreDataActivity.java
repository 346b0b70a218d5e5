/*
 * Lists every BodyFat found in the event bus's sticky list, each ticked from the start, and on
 * confirm gives the ticked ones the current uid and writes them to the database. initData builds
 * the items before initEvent wires the confirm button, which reads the selection state of the same
 * items list that was handed to the adapter. After saving, the screen posts
 * "EVENT_MSG_INIT_HOME_DATA" and closes.
 */
package com.dornenex.healthu.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.adapter.AdoreHistoryAdapter;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyFat;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.EventBusManager;
import unnamed.SelectableHistoryItem;

/**
 * The readings the measuring pop-up handed on: the user ticks the ones that are theirs, and those
 * are kept as the current user's records.
 */
public class AdoreDataActivity extends BaseActivity {

    public final ArrayList<SelectableHistoryItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_adore_data;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.adore_title);
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Entries that are not BodyFat are skipped, and a null list leaves the screen empty.
        List<?> posted = EventBusManager.getInstance().stickyList;
        if (posted != null) {
            for (Object o : posted) {
                if (o instanceof BodyFat) {
                    SelectableHistoryItem item = new SelectableHistoryItem();
                    item.data = (BodyFat) o;
                    // Preselected, so confirming without touching the list keeps every posted
                    // reading.
                    item.setSelected(true);
                    items.add(item);
                }
            }
        }
        RecyclerView list = findViewById(R.id.adore_id_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AdoreHistoryAdapter(getApplicationContext(), items));
    }

    @Override
    public void initEvent() {
        findViewById(R.id.adore_id_confirm).setOnClickListener(v -> {
            // The uid is read at confirm time, so the readings go to whoever is the current user
            // at that moment.
            String uid = AppPreferences.getInstance().getUid();
            List<BodyFat> mine = new ArrayList<>();
            for (SelectableHistoryItem item : items) {
                // Unticked readings are neither given the uid nor passed to the save.
                if (item.isSelected()) {
                    item.getData().setUid(uid);
                    mine.add(item.getData());
                }
            }
            DatabaseManager.updateBodyFatList(mine);
            EventBusManager.getInstance().post("EVENT_MSG_INIT_HOME_DATA");
            finish();
        });
    }
}
