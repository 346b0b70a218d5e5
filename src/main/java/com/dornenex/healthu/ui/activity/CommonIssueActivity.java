/*
 * Common-questions screen built through BaseActivity's hooks: getLayoutId supplies the layout,
 * initView sets the title, and initEvent wires the clicks, where back closes the screen and the
 * sync entry opens QuestionSyncActivity.
 */
package com.dornenex.healthu.ui.activity;

import android.widget.TextView;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;

/**
 * Common questions; each one opens its answer.
 */
public class CommonIssueActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_issue;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(com.abyon.healthscale.R.id.tv_title)).setText(R.string.common_issue_title);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // The back arrow and title ids come from com.abyon.healthscale.R, not the app's own R.
        findViewById(com.abyon.healthscale.R.id.iv_Left).setOnClickListener(v -> finish());
        findViewById(R.id.common_issue_id_sync).setOnClickListener(v -> ActivityNavigator.navigate(this, QuestionSyncActivity.class, false));
    }
}
