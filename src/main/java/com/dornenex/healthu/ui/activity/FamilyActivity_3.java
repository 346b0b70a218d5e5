/*
 * Lists the local user accounts by name, marks the one whose uid equals the stored baby uid with a
 * tick, and stores the tapped account's uid as the baby uid. Adding an account goes through
 * BabyInfoActivity with request code 1; when that returns RESULT_OK, this screen passes RESULT_OK
 * up as well and closes.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.info.BabyInfoActivity;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;

/**
 * Picks the baby account among the local members, or adds one. A pick or an add gives RESULT_OK.
 */
public class FamilyActivity_3 extends BaseActivity {
    public ListView listView;
    /**
     * Replaced in initData. Its order must match the rows, because the click handler indexes it by
     * row position.
     */
    public List<UserInfo> users = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.family_activity_3;
    }

    @Override
    public void initView() {
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener((View v) -> finish());
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.baby_switch_title);
        listView = findViewById(R.id.family_list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes users directly, because initData builds the row names in the same
            // order as users.
            settingManager.setUidBaby(users.get(position).getUid());
            setResult(Activity.RESULT_OK);
            finish();
        });
        findViewById(R.id.family_add).setOnClickListener((View v) -> {
            Intent intent = new Intent(this, BabyInfoActivity.class);
            intent.putExtra("EXTRA_ADD_ACCOUNT", true);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    public void initData() {
        List<UserInfo> list = DatabaseManager.getLocalUserInfoList();
        // A null result from the database becomes an empty list, so neither the loop nor the click
        // handler ever sees null.
        users = list == null ? new ArrayList<>() : list;
        List<String> names = new ArrayList<>();
        String current = settingManager.getUidBaby();
        for (UserInfo user : users) {
            // Example: users A (uid a) and B (uid b) with baby uid b give the rows "A" and "✓ B".
            // A null current uid matches no one, since equals returns false for null.
            names.add(user.getUid().equals(current) ? "✓ " + user.getUserName() : user.getUserName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancel, leaves this screen open so the user can pick again.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
