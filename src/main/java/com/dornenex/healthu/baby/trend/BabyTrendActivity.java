/*
 * Builds a plain text list of the current baby's stored records, one row each with date and time,
 * weight in the user's unit, and BMI. An empty view shows when there are no rows. The rows are
 * read once in initData, so records added while the screen is open appear only after it is
 * reopened.
 */
package com.dornenex.healthu.baby.trend;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyFat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.DatabaseManager;
import unnamed.WeightFormatter;

/**
 * The current baby's weighings, newest first: date, weight and BMI.
 */
public class BabyTrendActivity extends BaseActivity {
    public ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.baby_trend_activity;
    }

    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener((View v) -> finish());
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.baby_trend_title);
        listView = findViewById(R.id.baby_trend_list);
        listView.setEmptyView(findViewById(R.id.baby_trend_empty));
    }

    @Override
    public void initData() {
        List<String> rows = new ArrayList<>();
        List<BodyFat> records = DatabaseManager.getBodyFatsByUid(settingManager.getUidBaby());
        // A fixed locale keeps the pattern's numbers independent of the phone's language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK);
        // A null result is treated as no records, leaving the empty view shown.
        if (records != null) {
            for (BodyFat record : records) {
                // Each row reads date and time, three spaces, the formatted weight, three spaces,
                // then "BMI" and the stored value.
                rows.add(format.format(new Date(record.getTimeStamp())) + "   "
                        + WeightFormatter.formatWeight(settingManager, record.getWeightKg())
                        + "   BMI " + record.getBmi());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void initEvent() {
    }
}
