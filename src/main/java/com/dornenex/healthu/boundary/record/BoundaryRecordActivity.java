/*
 * Lists the current user's circumference records. onCreate sets up the title, the back button, the
 * empty-state view and a RecyclerView with an empty RecordAdapter. onResume then reloads the rows
 * from BoundaryService for the uid in AppPreferences each time the screen comes back. Each
 * Boundary is wrapped in a BoundaryRecordBodyVo so the multi-item adapter can hold it as a
 * CompareItem, and the adapter draws each row's date and value tiles through BoundaryActivity's
 * static helpers. onResume relies on adapter and emptyView, which onCreate must already have set.
 */
package com.dornenex.healthu.boundary.record;

import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornenex.healthu.R;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.boundary.vo.BoundaryRecordBodyVo;
import com.dornenex.healthu.db.manage.BoundaryService;
import com.dornenex.healthu.entity.Boundary;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferences;
import unnamed.CompareItem;

/**
 * The current user's body-circumference records, newest first, each with its tiles; opened from
 * the Curve tab's second page and after a measurement is saved.
 */
public class BoundaryRecordActivity extends AppCompatActivity {
    public RecordAdapter adapter;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boundary_record_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.curve_string_boundary);
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.boundary_record_id_empty);
        RecyclerView list = findViewById(R.id.boundary_record_id_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data because the rows arrive in onResume, so a record saved
        // elsewhere appears on return without recreating the activity.
        adapter = new RecordAdapter(null);
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt in full on every resume and handed to setNewData, which replaces the
        // previous rows, so no record is shown twice.
        List<CompareItem> records = new ArrayList<>();
        for (Boundary boundary : BoundaryService.queryList(AppPreferences.getInstance().getUid())) {
            records.add(new BoundaryRecordBodyVo(boundary));
        }
        adapter.setNewData(records);
        // The empty view shows only when the query returned nothing; otherwise it is hidden and
        // the list takes the space.
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static class RecordAdapter extends BaseMultiItemQuickAdapter<CompareItem, BaseViewHolder> {
        public RecordAdapter(List<CompareItem> data) {
            super(data);
            // Only the layout for item type 0 is registered here.
            addItemType(0, R.layout.boundary_record_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompareItem item) {
            // The cast holds because onResume adds only BoundaryRecordBodyVo items to the adapter.
            BoundaryRecordBodyVo record = (BoundaryRecordBodyVo) item;
            helper.setText(R.id.boundary_record_item_id_date, record.getTimeStamp());
            GridLayout grid = helper.getView(R.id.boundary_record_item_id_values);
            // Rows are recycled, so the old tiles are removed first; without this a reused row
            // would keep the previous record's tiles next to the new ones.
            grid.removeAllViews();
            BoundaryActivity.addTiles(grid, BoundaryActivity.values(record));
        }
    }
}
